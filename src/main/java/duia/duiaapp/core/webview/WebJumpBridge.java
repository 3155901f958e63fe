package duia.duiaapp.core.webview;

import android.content.Context;
import android.webkit.JavascriptInterface;

import duia.duiaapp.core.waplogin.IntentUtils;

public class WebJumpBridge {
    public Context context;

    public WebJumpBridge(Context context) {
        this.context = context;
    }

    @JavascriptInterface
    public void jumpToEvaluate(String type,String typeLabel,String id) {
        IntentUtils.jumpToPingjia(context,type,typeLabel,id);
    }

    @JavascriptInterface
    public void jumpToInsurance(String type,String typeLabel,String skuId) {
        IntentUtils.jumpToInsurance(context,type,typeLabel,skuId);
    }

    @JavascriptInterface
    public void jumpToAgreement(String type,String typeLabel,String cityId) {
        IntentUtils.jumpToAgreement(context,type,typeLabel,cityId);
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
