package duia.duiaapp.login.core.model;

/**
 * 短信验证码: the code read from an incoming SMS, posted as a sticky event to fill the code field.
 */
public class SMSContent {

    public String dynamicCode;

    public SMSContent(String dynamicCode) {
        this.dynamicCode = dynamicCode;
    }
}
