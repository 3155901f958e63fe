/*
 * Bundles a text string with an int position and length, all public fields set by the constructor.
 */
package duia.duiaapp.login.ui.userlogin.register.model;

public class RegisterHint {

    public int position;

    public int length;

    public String text;

    public RegisterHint(String text, int position, int length) {

        this.position = position;
        this.length = length;
        this.text = text;
    }
}
