/*
 * Turns the special URLs that a payment web page loads into native actions. handleUrl pulls a JSON
 * object out of the URL and, depending on which key it carries, opens a product, starts a payment,
 * reports a result, returns to the class screen, opens another page or starts a customer chat. An
 * order id leads to queryPayDetails, which starts either an Alipay task or, through
 * requestWxPackage and sendWxPay, a WeChat payment. Alipay results arrive as messages on
 * payHandler, which reloads the activity's page with a result URL for the order id saved by
 * handleUrl.
 */
package duia.duiaapp.core.webview.pay;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.webkit.WebView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.TypeReference;

import duia.duiaapp.core.event.PaySuccessEvent;
import duia.duiaapp.core.event.ToClassEvent;
import duia.duiaapp.core.helper.SchemeHelper;
import duia.duiaapp.core.helper.AppPreferences;
import duia.duiaapp.core.helper.SkuSelectionManager;
import duia.duiaapp.core.helper.SobotChatHelper;
import duia.duiaapp.core.helper.ToastHelper;
import duia.duiaapp.core.helper.EventTracker;
import duia.duiaapp.core.helper.AppEnvironment;
import duia.duiaapp.login.core.helper.EventBusHelper;
import duia.duiaapp.core.helper.LoginUserManager;
import duia.duiaapp.core.model.SobotInfo;
import duia.duiaapp.core.net.BaseModel;
import duia.duiaapp.core.net.ResultCallback;
import duia.duiaapp.core.utils.CommonUtils;
import duia.duiaapp.core.waplogin.IntentUtils;
import duia.duiaapp.login.core.view.NormalWebViewActivity;
import duia.duiaapp.core.webview.PayWebViewActivity;
import duia.duiaapp.core.webview.model.PayListEntity;
import duia.duiaapp.core.webview.model.PayModel;
import duia.duiaapp.core.webview.other.MD5;
import duia.duiaapp.core.webview.other.ReloadEvent;
import duia.duiaapp.core.webview.other.SobotEntity;
import duia.duiaapp.core.webview.other.WxPayBean;
import duia.duiaapp.duiacore.R;
import duia.duiaapp.login.core.helper.UserInfoSync;

import java.net.URLDecoder;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import pay.clientZfb.AlipayConstants;
import pay.clientZfb.AlipayResult;
import pay.clientZfb.AlipayTask;

public class PayWebHandler {
    private PayWebViewActivity activity;
    private com.tencent.mm.opensdk.openapi.IWXAPI wxApi;
    private PayModel payModel;
    /**
     * Given by the activity; handleUrl compares it with "12", "13" and "17" to choose the reload
     * event and the tracking that follow a status result.
     */
    private String payType;
    /**
     * Set only in handleUrl's orderId branch and read by payHandler to build the result URL, so it
     * can still be null there if queryPayDetails is called without going through handleUrl.
     */
    private String orderId;

    public PayWebHandler(PayWebViewActivity activity, String payType) {
        this.activity = activity;
        payModel = new PayModel();
        this.payType = payType;

        wxApi = com.tencent.mm.opensdk.openapi.WXAPIFactory.createWXAPI(activity, "YOUR_WX_APP_ID");
    }

    /**
     * Only a URL containing a {...} fragment is handled natively; any other URL, or one whose
     * decoding throws, is loaded into the WebView unchanged.
     */
    public void handleUrl(WebView view, String url) {
        Matcher m = null;
        try {
            // After decoding, "%20" and any literal "+" both become spaces, while ":" and "/" come
            // back as themselves; e.g. a%20b:{"orderId":"7"} decodes to a b:{"orderId":"7"}. A
            // malformed percent escape makes URLDecoder throw, which leaves m null.
            String temp = url.replaceAll("%20", "\\+");
            temp = temp.replaceAll(":", "%3A");
            temp = temp.replaceAll("/", "%2F");
            String utf_string = URLDecoder.decode(temp, "utf-8");
            // The match is greedy and runs from the first "{" to the last "}" on a line, so a JSON
            // object with nested braces is taken whole.
            String regStr = "\\{.*\\}";
            Pattern p = Pattern.compile(regStr, Pattern.CASE_INSENSITIVE);
            m = p.matcher(utf_string);
        } catch (Exception e) {
            m = null;
            e.printStackTrace();
        }
        if (m != null && m.find()) {
            JSONObject jsonObject = JSON.parseObject(m.group());
            String orderId = jsonObject.getString("orderId");
            final String classId = jsonObject.getString("classId");
            String comId = jsonObject.getString("comId");
            String status = jsonObject.getString("status");
            String bdUrl = jsonObject.getString("bdUrl");
            String serviceKey = jsonObject.getString("serviceKey");
            final String xiaoQi = jsonObject.getString("zero");
            Bundle bundle ;
            // Keys are tried in a fixed order: comId, orderId, status, classId, bdUrl, serviceKey.
            // Only the first one that isStringNotEmpty accepts is acted on. An object with none of
            // them does nothing, and in that case the URL is neither loaded nor is the activity
            // finished.
            if (CommonUtils.isStringNotEmpty(comId)) {
                bundle = new Bundle();
                bundle.putString("type", "duiaapp");
                bundle.putString("task", "scheme");
                bundle.putString("taskdata", "commodity");
                bundle.putString("commodityid", comId);
                 SchemeHelper.launchWithTracking(3993, 61591, bundle,"goods_list", "r_spxqyzcwz_goodsregister");
                activity.finish();
            } else if (CommonUtils.isStringNotEmpty(orderId)) {
                this.orderId = orderId;
                queryPayDetails(orderId);
            } else if (CommonUtils.isStringNotEmpty(status)) {
                // Status "0" shows a success toast, posts a sticky ReloadEvent for pay types 12,
                // 13 and 17, and tracks success for 12 and 13. Status "1" shows a failure toast,
                // and any other value shows nothing. The activity finishes in every case.
                if (status.equals("0")) {
                    ToastHelper.showCenterMessage("操作成功！");
                    if (payType.equals("17") || payType.equals("13") || payType.equals("12")) {
                        EventBusHelper.postSticky(new ReloadEvent());
                    }
                    if (payType.equals("12")) {
                        EventTracker.trackInsuranceDealSuccess();
                    } else if (payType.equals("13")) {
                        EventTracker.trackSurePassDealSuccess();
                    }
                } else if (status.equals("1")) {
                    ToastHelper.showCenterMessage("操作失败！");
                }
                activity.finish();
            } else if (CommonUtils.isStringNotEmpty(classId)) {
                // A non-empty "zero" value needs account data refreshed before leaving. A VIP
                // refreshes VIP info and leaves at once, while a non-VIP leaves only when the
                // user-info sync calls back, since backToClass finishes the activity.
                if (CommonUtils.isStringNotEmpty(xiaoQi)) {
                    if (LoginUserManager.getInstance().isVip()) {
                        UserInfoSync.syncVipInfo();
                        backToClass(classId);
                    } else {
                        UserInfoSync.syncUserInfo(new UserInfoSync.SyncCallback() {
                            @Override
                            public void onSyncFinished() {
                                backToClass(classId);
                            }
                        });
                    }
                } else {
                    backToClass(classId);
                }
            } else if (CommonUtils.isStringNotEmpty(bdUrl)) {
                final Intent web = new Intent(activity, NormalWebViewActivity.class);
                web.putExtra("url", bdUrl);
                activity.startActivity(web);
            } else if (CommonUtils.isStringNotEmpty(serviceKey)) {
                try {
                    // The whole JSON object is read again as a SobotEntity to get the chat
                    // settings; any exception in this block shows a failure toast, and the
                    // activity finishes either way.
                    SobotEntity sobotEntity = JSON.parseObject(jsonObject.toJSONString(), new TypeReference<SobotEntity>() {
                    });
                    if (sobotEntity != null) {
                        String name = LoginUserManager.getInstance().getStudentName();
                        String phone = LoginUserManager.getInstance().getUserInfo().getMobile();
                        SobotInfo info = new SobotInfo();
                        info.setReceptionMode(sobotEntity.getReceptionMode());
                        info.setRobotId(sobotEntity.getRobotId());
                        info.setServerId(sobotEntity.getServiceKey());
                        info.setUserName(name);
                        info.setPhoneMsg(phone);
                        // classId has to fail the classId check above for this branch to be
                        // reached, so the value set here is never one that isStringNotEmpty
                        // accepts.
                        info.setClassMsg(classId);
                        // Key types 0 and 1 both start the chat and differ only in the type set on
                        // the info; any other key type starts nothing.
                        if (0 == sobotEntity.getKeyType()) {
                            info.setSobotType(0);
                            SobotChatHelper.startChatWithInfo(activity, info);
                        } else if (1 == sobotEntity.getKeyType()) {
                            info.setSobotType(1);
                            SobotChatHelper.startChatWithInfo(activity, info);
                        }
                    }
                }catch (Exception e){
                    e.printStackTrace();
                    ToastHelper.showCenterMessage("操作失败！");
                }
                activity.finish();
            }
        } else {
            view.loadUrl(url);
        }
    }

    /**
     * Fetches the order and starts the payment that matches its pay type, compared
     * case-insensitively. An unknown type, a null result or a failed request does nothing visible,
     * because onModel and onFailure are empty.
     */
    public void queryPayDetails(final String orderId) {
        payModel.findPayDetails(orderId, new ResultCallback<PayListEntity>() {
            @Override
            public void onData(PayListEntity result) {
                if (result!=null){
                    // The order id is stored before paying, so it is kept even if the signature
                    // check below fails or the payment is later cancelled.
                    AppPreferences.setBanjiPayOrderId(orderId);
                    if (result.getPayType().equalsIgnoreCase("pay_type_zfb")) {
                        // The signed text is rebuilt from the returned pay number and price plus a
                        // fixed suffix, e.g. payNum=P1&price=9.9& followed by that suffix. Alipay
                        // starts only when its MD5 equals the server's signature, and a mismatch
                        // does nothing.
                        String check = "payNum=" + result.getPayNum() + "&price=" + result.getPrice() + "&YOUR_SIGN_SALT";
                        String md5Value = MD5.getStringMD5(check);
                        if (md5Value.equals(result.getSignature())) {
                            EventTracker.trackPayChannel("第三方支付-支付宝");
                            new AlipayTask(activity, AlipayConstants.AlipayAppType.duia, payHandler,
                                    CommonUtils.getString(R.string.private_seller),
                                    CommonUtils.getString(R.string.public_zfb),
                                    "" + result.getProgramName(),
                                    "" + result.getProgramName(),
                                    "" + result.getPrice(), "" + result.getPayNum(), AppEnvironment.getAlipayNotifyUrl());
                        }
                    } else if (result.getPayType().equalsIgnoreCase("pay_type_wxzf")) {
                        // WeChat payment needs the client installed and a working network; each
                        // missing condition shows its own toast and stops before the package is
                        // requested.
                        boolean isWxAppInstalled = com.tencent.mm.opensdk.openapi.WXAPIFactory.createWXAPI(activity, "YOUR_WX_APP_ID").isWXAppInstalled();
                        if (isWxAppInstalled) {
                            if (CommonUtils.isNetworkAvailable()) {
                                EventTracker.trackPayChannel("第三方支付-微信");
                                requestWxPackage(orderId);
                            } else {
                                ToastHelper.showCenterMessage("网络异常");
                            }
                        } else {
                            ToastHelper.showCenterMessage("安装微信客户端方可支付，抱歉");
                        }
                    }
                }
            }

            @Override
            public void onModel(BaseModel model) {
            }

            @Override
            public void onFailure(Throwable e) {
            }
        });
    }

    public void requestWxPackage(String orderId) {
        payModel.wxWapPayPackage(orderId, new ResultCallback<WxPayBean>() {
            @Override
            public void onData(WxPayBean result) {
                if (result!=null)
                    sendWxPay(result);
            }

            @Override
            public void onModel(BaseModel model) {

            }

            @Override
            public void onFailure(Throwable e) {

            }
        });
    }

    public void sendWxPay(WxPayBean wxPayBean) {
        // The app is registered on the shared wxApi before every request, then PayReq is filled
        // from the server package. The timestamp is turned into a string, and packageValue is the
        // fixed "Sign=WXPay" that the WeChat SDK expects for app payment.
        wxApi.registerApp("YOUR_WX_APP_ID");
        com.tencent.mm.opensdk.modelpay.PayReq payReq = new com.tencent.mm.opensdk.modelpay.PayReq();
        payReq.appId = wxPayBean.getAppid();
        payReq.partnerId = wxPayBean.getMch_id();
        payReq.prepayId = wxPayBean.getPrepay_id();
        payReq.nonceStr = wxPayBean.getNonce_str();
        payReq.timeStamp = String.valueOf(wxPayBean.getTimestamp());
        payReq.packageValue = "Sign=WXPay";
        payReq.sign = wxPayBean.getSign();
        wxApi.sendReq(payReq);
    }

    public void backToClass(String classId) {
        Bundle bundle = new Bundle();
        bundle.putString("index", "class");
        SchemeHelper.launch(3992, 61593, bundle);
        EventBusHelper.postEvent(new ToClassEvent());
        activity.finish();
    }

    /**
     * Receives results from the AlipayTask started in queryPayDetails, and runs on the looper of
     * the thread that constructs PayWebHandler.
     */
    private Handler payHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 1:
                    // A message with what 1 carries the raw result string, and its resultStatus
                    // decides the outcome. 9000 syncs student info and reloads the page with "5"
                    // for the saved order, and 6001 only shows a cancel toast. Any status other
                    // than 9000, 8000 and 6001 reloads the page with "6".
                    AlipayResult result = new AlipayResult((String) msg.obj);
                    String resultStatus = result.resultStatus;
                    if (TextUtils.equals(resultStatus, "9000")) {
                        ToastHelper.showCenterMessage("支付成功");
                        EventTracker.trackPaySuccess(SkuSelectionManager.getInstance().getSelectedSku().getName());
                        EventBusHelper.postEvent(new PaySuccessEvent());
                        UserInfoSync.syncStudentInfo();
                        activity.reLoad(IntentUtils.getPaySuccessOrFaileUrl("5",orderId),true);
                    } else if (TextUtils.equals(resultStatus, "8000")) {
                        // “8000”代表支付结果还在等待确认
                        ToastHelper.showCenterMessage("支付结果确认中");
                    } else if (TextUtils.equals(resultStatus, "6001")) {
                        ToastHelper.showCenterMessage("支付取消");
                    } else {
                        // 其他值就当做支付失败
                        ToastHelper.showCenterMessage("支付失败");
                        EventTracker.trackPayFail(SkuSelectionManager.getInstance().getSelectedSku().getName());
                        activity.reLoad(IntentUtils.getPaySuccessOrFaileUrl("6",orderId),true);
                    }
                    break;
                case 2: {
                    // A message with what 2 only shows its payload in a check-result toast and
                    // does not reload the page.
                    ToastHelper.showCenterMessage("检查结果为：" + msg.obj);
                    break;
                }

                default:
                    break;
            }
        }
    };
}
