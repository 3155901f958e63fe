/*
 * A broadcast receiver whose onReceive ignores everything it receives.
 */
package duia.duiaapp.core.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * 预约检查
 */
public class ReserveBroadcast extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
    }
}
