package duia.duiaapp.login.ui.userlogin.retrieve.event;

/**
 * 短信验证码: the code page asks the phone page (retrieve or bind) to send the code again as an
 * SMS; type is the channel value the code page chose.
 */
public class RetrieveStepTwoEvent {

    public int type;

    public RetrieveStepTwoEvent(int type) {
        this.type = type;
    }
}
