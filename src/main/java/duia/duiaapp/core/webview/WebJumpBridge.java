/*
 * Lets JavaScript in a WebView open five native screens: each @JavascriptInterface method takes
 * the three strings the page passes and forwards them, with the stored Context, to the matching
 * IntentUtils jump method.
 */
package duia.duiaapp.core.webview;

import android.content.Context;
import android.webkit.JavascriptInterface;

import duia.duiaapp.core.waplogin.IntentUtils;

public class WebJumpBridge {
    /**
     * Set once by the constructor and used by all five jumps as the screen they start from.
     */
    public Context context;

    public WebJumpBridge(Context context) {
        this.context = context;
    }

    @JavascriptInterface
    public void jumpToEvaluate(String type,String typeLabel,String id) {
        IntentUtils.jumpToPingjia(context,type,typeLabel,id);
    }

    @JavascriptInterface
    public void jumpToInsurance(String classId,String orderId,String classStudentId) {
        IntentUtils.jumpToInsurance(context,classId,orderId,classStudentId);
    }

    @JavascriptInterface
    public void jumpToAgreement(String classId,String orderId,String classStudentId) {
        IntentUtils.jumpToAgreement(context,classId,orderId,classStudentId);
    }

    @JavascriptInterface
    public void jumpToInsuranceInfo(String type,String typeLabel,String id) {
        IntentUtils.jumpToInsuranceInfo(context,type,typeLabel,id);
    }

    @JavascriptInterface
    public void jumpToAgreementInfo(String type,String typeLabel,String id) {
        IntentUtils.jumpToAgreementInfo(context,type,typeLabel,id);
    }
}
