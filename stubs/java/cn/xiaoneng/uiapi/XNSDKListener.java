// Stand-in for the Xiaoneng (Ntalker) customer-service SDK (vendor SDK, no registry serves it): the SDK's
// event listener.
package cn.xiaoneng.uiapi;

public interface XNSDKListener {

    void onUnReadMsg(String settingId, String userName, String message, int unreadCount);

    void onClickMatchedStr(String text, String matchedStr);

    void onClickUrlorEmailorNumber(int type, String text);

    void onClickShowGoods(int type, int clickType, String goodsId, String goodsName, String price,
            String imageUrl, String url, String showUrl);

    void onError(int errorCode);

    void onChatMsg(boolean isSelf, String settingId, String userName, String content, long time,
            boolean isHistory, int type, String extra);
}
