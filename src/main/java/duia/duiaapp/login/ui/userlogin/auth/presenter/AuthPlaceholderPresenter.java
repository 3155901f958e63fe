/*
 * Empty class with no members, holding no state or behaviour.
 */
package duia.duiaapp.login.ui.userlogin.auth.presenter;

public class AuthPlaceholderPresenter {
}
