/*
 * Keeps one app-wide countdown in static state. Starting a new countdown cancels any running one.
 * Each one-second tick caches the whole seconds left for getRemainingSeconds. Finishing zeroes
 * both that value and the saved down time in LoginPreferences.
 */
package duia.duiaapp.login.core.util;

import android.os.CountDownTimer;

import duia.duiaapp.login.core.helper.LoginPreferences;

public class CountDownHelper {

    private static CountDownTimer countDownTimer;

    private static int remainingSeconds;

    public static void startCountDown(int seconds){
        cancelCountDown();
        countDownTimer = new CountDownTimer(seconds*1000, 1000) {

            @Override
            public void onTick(long millisUntilFinished) {
                // The cast binds before the division, which is then integer division, so 59400 ms
                // left reads as 59 seconds.
                remainingSeconds = (int)millisUntilFinished/1000;
            }

            @Override
            public void onFinish() {
                remainingSeconds = 0;
                LoginPreferences.setDownTime(0);
            }
        };
        countDownTimer.start();
    }

    // 取消限制
    public static void cancelCountDown(){
        if(countDownTimer!=null){
            countDownTimer.cancel();
            remainingSeconds = 0;
        }
    }

    public static int getRemainingSeconds() {
        return remainingSeconds;
    }
}
