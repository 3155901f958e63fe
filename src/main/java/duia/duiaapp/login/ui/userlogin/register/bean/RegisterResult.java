package duia.duiaapp.login.ui.userlogin.register.bean;

/**
 * 发送验证码的返回: the answer of a code request (register, retrieve, bind, code login). The
 * callers only wait for it to arrive; none of them reads a field of it.
 */
public class RegisterResult {
}
