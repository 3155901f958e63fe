package duia.duiaapp.core.dialog;

/**
 * The log-out confirmation: a title, a message, "cancel" on the left and "confirm" on the right
 * (the right button's listener logs out). Same look and calls as TwoBtTitleContentDialog.
 */
public class LoginOutDialog extends TwoBtTitleContentDialog {

    public static LoginOutDialog getInstance(boolean canceledBack, boolean canceledOnTouchOutside, int gravity) {
        LoginOutDialog dialog = new LoginOutDialog();
        dialog.setCanceledBack(canceledBack);
        dialog.setCanceledOnTouchOutside(canceledOnTouchOutside);
        dialog.setGravity(gravity);
        return dialog;
    }
}
