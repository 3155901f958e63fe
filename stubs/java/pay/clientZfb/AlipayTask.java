// Stand-in for the project's absent Alipay client side module (the Alipay SDK is not served): a payment
// stand-in. No Alipay app or server is here, so every payment answers "cancelled" (resultStatus 6001)
// through the handler, as message what=1 with the result string as obj; it never answers paid.
package pay.clientZfb;

import android.app.Activity;
import android.os.Handler;
import android.os.Message;

public class AlipayTask {

    /** Message.what of the payment result sent to the handler. */
    public static final int SDK_PAY_FLAG = 1;

    private static final String RESULT_CANCELLED = "resultStatus={6001};memo={payment cancelled};result={}";

    private final Activity activity;
    private final AlipayConstants.AlipayAppType appType;
    private final Handler handler;

    /** Starts the payment of one order at once; the result comes to handler. */
    public AlipayTask(Activity activity, AlipayConstants.AlipayAppType appType, Handler handler,
            String seller, String partner, String subject, String body, String price, String orderNo,
            String notifyUrl) {
        this.activity = activity;
        this.appType = appType;
        this.handler = handler;
        if (handler != null) {
            Message msg = handler.obtainMessage(SDK_PAY_FLAG, RESULT_CANCELLED);
            handler.sendMessage(msg);
        }
    }
}
