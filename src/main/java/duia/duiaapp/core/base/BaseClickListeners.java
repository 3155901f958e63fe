package duia.duiaapp.core.base;

import android.view.View;

/**
 * Listener types shared by the screens, adapters and BindingClickHelper.
 */
public class BaseClickListeners {

    private BaseClickListeners() {
    }

    /**
     * A click on a view, usually delivered through BindingClickHelper's throttled binding.
     */
    public interface BaseClickListener {
        void onClick(View view);
    }

    /**
     * The end of a delay started by BindingClickHelper.scheduleDelayed. The value is the timer's
     * tick, always 0.
     */
    public interface DelayCallback {
        void onDelayEnd(Long tick);
    }
}
