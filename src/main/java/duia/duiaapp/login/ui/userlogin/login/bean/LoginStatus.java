/*
 * Holds one integer status that only the constructor sets; the no-argument constructor leaves it
 * 0.
 */
package duia.duiaapp.login.ui.userlogin.login.bean;

public class LoginStatus {

    private int status;

    public LoginStatus() {
    }

    public int getStatus() {
        return status;
    }

    public LoginStatus(int status) {
        this.status = status;
    }

}
