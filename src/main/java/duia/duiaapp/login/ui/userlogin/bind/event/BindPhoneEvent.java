package duia.duiaapp.login.ui.userlogin.bind.event;

/**
 * 绑定手机: a code was sent to this phone. The bind screen moves to the code page, which shows
 * the phone and starts its countdown.
 */
public class BindPhoneEvent {

    public String phone;

    public BindPhoneEvent(String phone) {
        this.phone = phone;
    }
}
