package duia.duiaapp.core.event;

/**
 * 登录成功: posted after the login-success broadcast has been handled (closes the guide).
 */
public class LoginSuccessEvent {
}
