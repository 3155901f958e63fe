/*
 * Pairs a text string with an int position and length; the public fields stay writable after
 * construction.
 */
package duia.duiaapp.login.ui.userlogin.register.model;

public class RegisterOption {

    public String text;

    public int position;

    public int length;

    public RegisterOption(String text, int position, int length) {
        this.text = text;
        this.position = position;
        this.length = length;
    }
}
