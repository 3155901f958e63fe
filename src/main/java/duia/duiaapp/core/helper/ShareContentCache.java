/*
 * Keeps a process-wide map from share content id to ShareContentEntity, filled asynchronously by
 * network requests. loadShareContents clears the map and starts one request per id. Each
 * successful non-null response is stored under the id it was requested with. getShareContent only
 * reads the map, so it returns null until the response for that id has arrived.
 */
package duia.duiaapp.core.helper;

import com.tencent.mars.xlog.Log;

import duia.duiaapp.core.api.ReuseCoreApi;
import duia.duiaapp.core.impl.RequestResultListener;
import duia.duiaapp.core.model.ShareContentEntity;

import java.util.HashMap;
import java.util.Map;

/**
 * 缓存分享信息
 */

public class ShareContentCache {
    public static ShareContentCache instance;

    Map<Integer,ShareContentEntity> shareContents = new HashMap<>();

    /**
     * Creates the single instance on the first call, and later calls return that same object.
     */
    public static ShareContentCache getInstance(){
        if (instance == null) {
            synchronized (ServerTimeHelper.class){
                instance = new ShareContentCache();
            }
        }
        return instance;
    }

    /**
     * Null or empty ids only clear the map. Duplicate ids start duplicate requests, and the
     * response that arrives last is the one kept.
     */
    public void loadShareContents(int ...contentIds){
        shareContents.clear();
        if (contentIds != null && contentIds.length > 0) {
            for (int i=0;i<contentIds.length;i++){
                fetchShareContent(contentIds[i]);
            }
        }
    }

    public ShareContentEntity getShareContent(int contentId){
        return shareContents.isEmpty() ? null : shareContents.get(contentId);
    }

    public void fetchShareContent(final int contentId) {
        ReuseCoreApi.getShareContent(contentId, new RequestResultListener<ShareContentEntity>() {
            @Override
            public void onEmpty(int tabPageIndex, boolean selected) {

            }

            @Override
            public void onFailure(int tabPageIndex, boolean enabled) {

            }

            @Override
            public void onSuccess(ShareContentEntity entity, int tabPageIndex, boolean block) {
                // A null entity, an empty response or a failure leaves any earlier entry for this
                // id in place.
                if (entity != null) {
                    if (shareContents.containsKey(contentId)){
                        shareContents.remove(contentId);
                    }
                    shareContents.put(contentId , entity);
                    Log.e("ShareContentHelper","shareContentEntity:" + entity.toString());
                }
            }
        });
    }
}
