package duia.duiaapp.login.ui.userlogin.bind.event;

/**
 * 绑定手机后设置昵称: the phone is bound (msg: what the code page passes on) and the bind screen
 * moves from page fromPage to page toPage, the nickname page.
 */
public class BindNickEvent {

    public String msg;

    public int fromPage;

    public int toPage;

    public BindNickEvent(String msg, int fromPage, int toPage) {
        this.msg = msg;
        this.fromPage = fromPage;
        this.toPage = toPage;
    }
}
