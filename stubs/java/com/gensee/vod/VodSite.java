// Stand-in for the Gensee live/VOD SDK (vendor SDK with native code, no registry serves it): no Gensee server
// can be reached here, so initialisation and every VOD request report a failure through their callbacks.
package com.gensee.vod;

import android.content.Context;

import com.gensee.entity.ChatMsg;
import com.gensee.entity.InitParam;
import com.gensee.entity.QAMsg;
import com.gensee.entity.VodObject;
import com.gensee.taskret.OnTaskRet;

import java.util.List;

public class VodSite {

    /** Error code for a bad request parameter. */
    public static final int ERR_PARAM = -107;
    /** Error code for "no network connection". */
    public static final int ERR_NETWORK = -104;

    private final Context context;
    private OnVodListener vodListener;

    public VodSite(Context context) {
        this.context = context;
    }

    /** Initialises the SDK; without a Gensee service it reports that it did not complete. */
    public static void init(Context context, OnTaskRet callback) {
        if (callback != null) {
            callback.onTaskRet(false, ERR_NETWORK, "Gensee service unavailable");
        }
    }

    public void setVodListener(OnVodListener listener) {
        this.vodListener = listener;
    }

    /** Asks the server for the recording described by param; answers onVodErr. */
    public void getVodObject(InitParam param) {
        if (vodListener == null) {
            return;
        }
        if (param == null || param.getDomain() == null || param.getServiceType() == null) {
            vodListener.onVodErr(ERR_PARAM);
        } else {
            vodListener.onVodErr(ERR_NETWORK);
        }
    }

    /** Asks the server for the details of a recording; answers onVodErr. */
    public void getVodDetail(String vodId) {
        if (vodListener != null) {
            vodListener.onVodErr(ERR_NETWORK);
        }
    }

    public interface OnVodListener {

        void onQaHistory(String vodId, List<QAMsg> list, int page, boolean more);

        void onVodObject(String vodId);

        void onVodErr(int errCode);

        void onVodDetail(VodObject vodObject);

        void onChatHistory(String vodId, List<ChatMsg> list, int page, boolean more);
    }
}
