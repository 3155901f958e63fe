package duia.duiaapp.login.ui.userlogin.bind.view;

/**
 * "绑定"模块接口集合
 */
public class BindCallbacks {

    //对应发送条件验证码的fragment
    public  interface SendCodeCallback {
        //输入的手机号
        String getInputphone();
        //显示发送已成功
        void sendSucess(String phone, int type);
        //显示请求发送失败
        void onError();
    }

    //对应发送输入验证码的fragment
    public  interface VcodeCallback {
        //验证码
        String getInputCode();
        //手机号
        String getInputPhone();
        //获取用户userid
        int getUserId();
        //显示验证码校验失败
        void verifyError();
        //显示验证码校验成功
        void verifySuccess(String code);
    }

    //对应设置或者修改昵称的fragment
    public interface  NickCallback{
        //用户输入昵称
        String getInputNick();
        //用户id
        int getUserId();
        //跟新顶部昵称
        void updateUserName(String nickName);
        //发送失败重置状态
        void onError();
        //设置/更改失败
        void failNick(String msg);
    }
}
