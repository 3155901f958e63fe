// Stand-in for the project's absent Alipay client side module (over the Alipay SDK, not served): constants.
package pay.clientZfb;

public final class AlipayConstants {

    private AlipayConstants() {
    }

    /** Which app's Alipay account the payment is made for. */
    public enum AlipayAppType {
        duia
    }
}
