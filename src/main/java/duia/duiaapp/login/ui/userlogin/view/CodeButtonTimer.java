package duia.duiaapp.login.ui.userlogin.view;

import android.os.CountDownTimer;
import android.support.v4.content.ContextCompat;
import android.widget.TextView;

import duia.duiaapp.login.R;
import duia.duiaapp.login.core.helper.LoginPreferences;

/**
 * 验证码重新获取按钮: after a code is sent the button is grey and counts the seconds down
 * ("重新获取 (59)"), then it is green and clickable again and the stored down time is cleared.
 */
public class CodeButtonTimer {

    private final TextView button;
    private CountDownTimer timer;

    public CodeButtonTimer(TextView button) {
        this.button = button;
    }

    /**
     * Counts down from seconds (the time left of the last code, LoginPreferences.getDownTime());
     * 0 or less makes the button clickable at once.
     */
    public void start(int seconds) {
        stop();
        if (seconds <= 0) {
            return;
        }
        timer = new CountDownTimer(seconds * 1000L, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                button.setTextColor(ContextCompat.getColor(button.getContext(), R.color.cl_999999));
                button.setText(button.getContext().getString(R.string.account_regetcode) + " (" + millisUntilFinished / 1000 + ")");
                button.setClickable(false);
                LoginPreferences.setDownTime((int) (millisUntilFinished / 1000));
            }

            @Override
            public void onFinish() {
                reset();
                LoginPreferences.setDownTime(0);
            }
        }.start();
    }

    /** Stops a running countdown and makes the button clickable. */
    public void stop() {
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
        reset();
    }

    private void reset() {
        button.setText(R.string.account_regetcode);
        button.setTextColor(ContextCompat.getColor(button.getContext(), R.color.cl_47c88a));
        button.setClickable(true);
    }
}
