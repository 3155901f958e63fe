package duia.duiaapp.login.ui.userlogin.retrieve.event;

/**
 * 语音验证码: the code page asks the phone page (retrieve or bind) to send the code again as a
 * voice call; type is the channel value the code page chose.
 */
public class RetrieveStepOneEvent {

    public int type;

    public RetrieveStepOneEvent(int type) {
        this.type = type;
    }
}
