package duia.duiaapp.login.core.helper;

import android.support.v4.content.ContextCompat;
import android.widget.TextView;

import duia.duiaapp.login.R;

/**
 * Look of the "next" buttons of the code screens: green once the input is complete, grey before.
 * Only the look changes; whether a tap is taken is up to the screen (setClickable).
 */
public class ButtonStateHelper {

    private ButtonStateHelper() {
    }

    /** Green button with white text: the input is complete. */
    public static void setActiveStyle(TextView button) {
        if (button == null) {
            return;
        }
        button.setBackgroundResource(R.drawable.bg_g1_button_active);
        button.setTextColor(ContextCompat.getColor(button.getContext(), R.color.cl_ffffff));
    }

    /** Grey button: the input is not complete yet. */
    public static void setInactiveStyle(TextView button) {
        if (button == null) {
            return;
        }
        button.setBackgroundResource(R.drawable.bg_g1_button_inactive);
        button.setTextColor(ContextCompat.getColor(button.getContext(), R.color.cl_ffffff));
    }
}
