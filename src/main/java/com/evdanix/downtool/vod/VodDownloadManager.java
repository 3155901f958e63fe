/*
 * Drives one vod download from lookup to finish. requestVodObject asks VodSite for the vod, and
 * vodListener.onVodObject then tags the cached entry, starts the loader and asks for the vod
 * detail. onVodDetail stores the vod's storage size as the entry's end. downloadListener turns
 * loader events into status values on DownloadInfoCache entries and syncs them to DownTaskCache.
 * When a download finishes, it also caches the chat history. Every callback finds its entry with
 * findDownloadInfo, matching either the vod id or the download URL.
 */
package com.evdanix.downtool.vod;

import android.content.Context;

import com.evdanix.downtool.duia.entity.DownloadInfo;
import com.evdanix.downtool.vod.chat.ChatCacheSaver;
import com.evdanix.duiadown.DownTaskCache;
import com.gensee.common.ServiceType;
import com.gensee.download.VodDownLoader;
import com.gensee.entity.ChatMsg;
import com.gensee.entity.InitParam;
import com.gensee.entity.QAMsg;
import com.gensee.entity.VodObject;
import com.gensee.vod.VodSite;

import duia.duiaapp.core.helper.AppEnvironment;
import duia.duiaapp.core.model.DownTaskEntity;
import duia.duiaapp.core.utils.LogUtils;

import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * 点播下载管理
 */

public class VodDownloadManager
{
    private Context context;
    /**
     * Built in the constructor and reported through downloadListener.
     */
    private VodDownLoader downLoader;
    /**
     * Created on the first requestVodObject call and reused afterwards.
     */
    private VodSite vodSite;

    public VodDownLoader getDownLoader()
    {
        return downLoader;
    }

    public VodDownloadManager(Context context)
    {
        this.context = context;
        // Field initialisers run before the constructor body, so downloadListener is already set
        // when it is passed here.
        downLoader = new VodDownLoaderFactory(this.context, downloadListener).getDownLoader();
    }

    public void requestVodObject(String vodId)
    {
        InitParam initParam = new InitParam();
        // The domain is the app's server URL with "live/" appended.
        initParam.setDomain(AppEnvironment.getServerUrl() + "live/");
        initParam.setLiveId(vodId);
        initParam.setLoginAccount("YOUR_LOGIN_ACCOUNT");
        initParam.setLoginPwd("YOUR_LOGIN_PASSWORD");
        initParam.setVodPwd("");
        initParam.setNickName("nick");
        initParam.setServiceType(ServiceType.ST_CASTLINE);
        // The listener is attached only once, when the site is first created.
        if (vodSite == null)
        {

            vodSite = new VodSite(context);
            vodSite.setVodListener(vodListener);
        }
        // The result is not returned here; it arrives through vodListener's callbacks.
        vodSite.getVodObject(initParam);
    }

    public void startDownload(String vodId)
    {
        // The loader is told to move on to the next queued download by itself.
        downLoader.setAutoDownloadNext(true); // 自动下载
        int result = downLoader.download(vodId);
        switch (result)
        {
        }
    }

    /**
     * Maps SDK result codes to the Chinese messages below. A code that is not listed, such as 0 or
     * -102, gives an empty string. onVodErr uses it to log errors.
     */
    public static String getErrorMessage(int code)
    {
        String msg = "";
        switch (code)
        {
            case -107:
                msg = "请检查参数";
                break;
            case -106:
                msg = "请检查填写的serviceType";
                break;
            case -105:
                msg = "数据过期";
                break;
            case -104:
                msg = "无网络请检查网络连接";
                break;
            case -103:
                msg = "站点不可用";
                break;
            case -101:
                msg = "超时";
                break;
            case -100:
                msg = "domain 不正确";
                break;
            case -201:
                msg = "请先调用getVodObject";
                break;
            case 14:
                msg = "调用getVodObject失败";
                break;
            case 15:
                msg = "点播编号不存在或点播不存在";
                break;
            case 16:
                msg = "点播密码错误";
                break;
            case 17:
                msg = "登录帐号或登录密码错误";
                break;
            case 18:
                msg = "不支持移动设备";
                break;
            default:
                break;
        }
        return msg;
    }

    private VodSite.OnVodListener vodListener = new VodSite.OnVodListener()
    {
        @Override
        public void onQaHistory(String vodId, List<QAMsg> list, int page, boolean more)
        {
            LogUtils.log("------OnVodListener-----onQaHistory:" + vodId);
        }

        @Override
        public void onVodObject(String vodId)
        {
            LogUtils.log("------OnVodListener-----onVodObject:" + vodId);
            // An entry can be found here before its vod id is set only if its download URL equals
            // the vod id. Setting the vod id lets later download events, which carry the vod id,
            // find the entry.
            DownloadInfo downloadInfo = findDownloadInfo(vodId);
            if(downloadInfo != null)
            {
                downloadInfo.setVodId(vodId);
            }
            // The download starts before the detail is requested, so early onDLPosition calls may
            // see end 0 and skip the start calculation.
            startDownload(vodId);
            vodSite.getVodDetail(vodId);
        }

        @Override
        public void onVodErr(int errCode)
        {
            LogUtils.log("------OnVodListener-----onVodErr:" + getErrorMessage(errCode));
        }

        @Override
        public void onVodDetail(VodObject vodObject)
        {
            LogUtils.log("------OnVodListener-----onVodDetail:" + vodObject);
            String vodId = vodObject.getVodId();
            DownloadInfo downloadInfo = findDownloadInfo(vodId);
            if(downloadInfo != null)
            {
                // The storage value becomes end, which onDLPosition uses to scale progress.
                downloadInfo.setEnd(vodObject.getStorage());
                DownTaskCache.syncTask(downloadInfo);
            }
        }

        @Override
        public void onChatHistory(String vodId, List<ChatMsg> list, int page, boolean more)
        {
            LogUtils.log("------OnVodListener-----onChatHistory:" + vodId);
        }
    };


    private VodDownLoader.OnDownloadListener downloadListener = new VodDownLoader.OnDownloadListener()
    {
        @Override
        public void onDLError(String vodId, int errorCode)
        {
            DownloadInfo downloadInfo = findDownloadInfo(vodId);
            if (downloadInfo != null)
            {
                // An error sets status 500 and pushes the entry to the task cache.
                downloadInfo.setStatus(500);
                DownTaskCache.syncTask(downloadInfo);
            }
        }

        @Override
        public void onDLFinish(String vodId, String filePath)
        {
            DownloadInfo downloadInfo = findDownloadInfo(vodId);
            if (downloadInfo != null)
            {
                // A finish sets status 400.
                downloadInfo.setStatus(400);

            }

            DownTaskCache.syncTask(downloadInfo);

            // Any exception while looking up the task or saving the chat is caught and dropped, so
            // finish handling still completes. A missing task or entry gives "" for the room id or
            // vod id.
            try
            {
                DownTaskEntity entity = DownTaskCache.findTask(downloadInfo);
                String roomId = entity != null ? entity.getRoomId() : "";
                String downVodId = downloadInfo != null ? downloadInfo.getVodId() : "";
                new ChatCacheSaver(context,roomId,downVodId).save();

            }catch (Exception e)
            {
            }

        }

        @Override
        public void onDLPosition(String vodId, int progress)
        {
            LogUtils.log("---OnDownloadListener---onDLPosition>" + vodId+ ":"+ progress);
            DownloadInfo downloadInfo = findDownloadInfo(vodId);
            if (downloadInfo != null)
            {
                downloadInfo.setProgress(progress);
                // Start is derived from end and percent progress; for example, end 1000 and
                // progress 40 give start 400. Progress is only changed in memory and is not synced
                // here.
                if(downloadInfo.getEnd() > 0)
                {
                    downloadInfo.setStart(downloadInfo.getEnd()*progress/100);
                }
            }
        }

        @Override
        public void onDLPrepare(String vodId)
        {
        }

        @Override
        public void onDLStart(String vodId)
        {
            LogUtils.log("---OnDownloadListener---onDLStart>" + vodId);
            DownloadInfo downloadInfo = findDownloadInfo(vodId);
            if (downloadInfo != null)
            {
                // A start sets status 200.
                downloadInfo.setStatus(200);
                DownTaskCache.syncTask(downloadInfo);
            }
        }

        @Override
        public void onDLStop(String vodId)
        {
            LogUtils.log("---OnDownloadListener---onDLStop>" + vodId);
            DownloadInfo downloadInfo = findDownloadInfo(vodId);
            if (downloadInfo != null)
            {
                // A stop sets status 300.
                downloadInfo.setStatus(300);
                DownTaskCache.syncTask(downloadInfo);
            }
        }
    };


    /**
     * Scans the whole shared map and returns the first entry whose vod id or download URL equals
     * id, or null if none does. The id must be non-null. When several entries match, which one is
     * returned depends on map iteration order.
     */
    private DownloadInfo findDownloadInfo(String id)
    {
        Map<String, DownloadInfo> map = DownloadInfoCache.getDownloadInfos();
        if (map != null)
        {
            Set<Map.Entry<String, DownloadInfo>> entrySet = map.entrySet();
            for (Map.Entry<String, DownloadInfo> entry : entrySet)
            {
                DownloadInfo info = entry.getValue();
                if (id.equals(info.getVodId())
                        || id.equals(info.getDownloadUrl()))
                {
                    return info;
                }
            }
        }
        return null;
    }


}
