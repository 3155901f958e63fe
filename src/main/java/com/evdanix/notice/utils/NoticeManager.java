/*
 * Central entry point for push-message handling. It holds global configuration through chained
 * setters that write NetworkConfig, fetches the latest message from the server, decides whether to
 * show it using the local database, and loads its image before asking a DialogListener to show a
 * dialog. Database access goes through NoticeDbHolder's shared session for the JpushMessageEntity
 * table. The manager is a lazy singleton whose release method clears the listener and the
 * instance, so the next getInstance creates a fresh one.
 */
package com.evdanix.notice.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.net.Uri;

import com.evdanix.notice.api.DataCallback;
import com.evdanix.notice.api.DialogListener;
import com.evdanix.notice.api.NoticeApi;
import com.evdanix.notice.dao.JpushMessageEntityDao;
import com.evdanix.notice.model.JpushMessageEntity;
import com.evdanix.notice.utils.http.BaseModel;
import com.evdanix.notice.utils.http.RxSchedulers;
import com.evdanix.notice.utils.http.ServiceFactory;
import com.evdanix.notice.utils.http.SubscriberCallback;
import com.facebook.common.references.CloseableReference;
import com.facebook.datasource.DataSource;
import com.facebook.imagepipeline.datasource.BaseBitmapDataSubscriber;
import com.facebook.imagepipeline.image.CloseableImage;

import java.util.ArrayList;
import java.util.List;

/**
 * 功能描述：推送和公告顶管理类
 * 1.负责推送（透传）消息处理
 * 2.公告弹框
 */

public class NoticeManager {
    /**
     * Only one listener is held. Each showMessageDialog call with a non-null listener replaces it,
     * and it is read when the image arrives, not when the call is made.
     */
    private DialogListener dialogListener;
    private volatile static NoticeManager instance = null;

    private NoticeManager() {
    }

    public static NoticeManager getInstance() {
        if (instance == null) {
            synchronized (NoticeManager.class) {
                if (instance == null) {
                    instance = new NoticeManager();
                }
            }
        }
        return instance;
    }

    /**
     * 弹出弹框
     *
     * @param entity 推送消息
     */
    public void showMessageDialog(Context context, JpushMessageEntity entity, DialogListener dialogListener) {
        // A null listener means no image is fetched and no dialog is requested.
        if (dialogListener != null) {
            this.dialogListener = dialogListener;
            // The message's image path is resolved against the configured base URL, or used as-is
            // if it is already a full http or https URL.
            ImageLoader.loadBitmap(context, Uri.parse(UrlHelper.buildUrl(entity.getImage())), new BaseBitmapDataSubscriber() {
                @Override
                protected void onNewResultImpl(Bitmap bitmap) {
                    // If release ran while the image was loading, the listener is null by now and
                    // no dialog appears.
                    if (NoticeManager.this.dialogListener != null) {
                        // The bitmap handed to this callback belongs to Fresco's pipeline, so a
                        // copy is passed on. The dialog that receives the copy recycles it when
                        // dismissed.
                        NoticeManager.this.dialogListener.showDialog(entity, Bitmap.createBitmap(bitmap));
                    }
                }

                // If the image fails to load, no dialog is shown and no error is reported.
                @Override
                protected void onFailureImpl(DataSource<CloseableReference<CloseableImage>> dataSource) {

                }
            });
        }
    }

    /**
     * Clears the listener so pending image loads do nothing, and drops the singleton so the next
     * getInstance builds a new manager.
     */
    public void release() {
        if (dialogListener != null) {
            dialogListener = null;
        }
        instance = null;
    }

    /*************************************************** 数据库操作 ***********************************************************/

    public JpushMessageEntityDao getDao(Context context) {
        // The first call opens the database through NoticeDbHolder, which may create or upgrade
        // its tables.
        return NoticeDbHolder.getInstance(context).getSession().getJpushMessageEntityDao();
    }

    public JpushMessageEntity loadEntity(Context context, long id) {
        // Returns null when no stored message has this id.
        return getDao(context).load(id);
    }

    public void updateEntity(Context context, JpushMessageEntity entity) {
        getDao(context).update(entity);
    }

    /*************************************************** 配置参数 ***********************************************************/

    /**
     * 设置appKey
     */
    public NoticeManager setAppKey(String appKey) {
        // Each setter writes a global NetworkConfig value and returns this manager for chaining.
        NetworkConfig.setAppKey(appKey);
        return this;
    }

    /**
     * 设置客户端类型
     */
    public NoticeManager setClientType(int clientType) {
        NetworkConfig.setClientType(clientType);
        return this;
    }

    /**
     * 设置请求域名地址
     */
    public NoticeManager setBaseUrl(String baseUrl) {
        NetworkConfig.setBaseUrl(baseUrl);
        return this;
    }

    /**
     * 设置是否是debug模式
     */
    public NoticeManager setDebug(boolean debug) {
        NetworkConfig.setDebug(debug);
        return this;
    }

    /**
     * 设置请求服务器
     */
    public NoticeManager setEnvironment(int environment) {
        NetworkConfig.setEnvironment(environment);
        return this;
    }

    /**
     * 设置包名
     */
    public NoticeManager setPackageName(String packageName) {
        NetworkConfig.setPackageName(packageName);
        return this;
    }



    /*************************************************** ⬆️配置参数 ***********************************************************/



    /**
     * 获取主题
     */
    public List<String> getTopics(long userId, long skuId, boolean isVip) {
        List<String> topics = new ArrayList<>();
        switch (NetworkConfig.getEnvironment()) {
            case 64769:
                topics.add("SYSMSG");
                if (isVip) {
                    topics.add("SYSMSG_VIP_"+userId);
                    topics.add("SYSMSG_VIP");
                } else {
                    topics.add("SYSMSG_VIP0_"+userId);
                    topics.add("SYSMSG_VIP0");
                }
                break;
            // These three codes fall through to the same topics, each with the dev suffix. For a
            // non-VIP userId 7 the result is ["dev", "SYSMSG_dev", "SYSMSG_VIP0_7_dev",
            // "SYSMSG_VIP0_dev"].
            case 64770:
            case 64771:
            case 64772:
                topics.add("dev");
                topics.add("SYSMSG_dev");
                if (isVip) {
                    topics.add("SYSMSG_VIP_"+userId+"_dev");
                    topics.add("SYSMSG_VIP_dev");
                } else {
                    topics.add("SYSMSG_VIP0_"+userId+"_dev");
                    topics.add("SYSMSG_VIP0_dev");
                }
                break;
        }
        return topics;
    }

    /**
     * 获取最新的推送消息弹框
     */
    public void fetchNewMessage(Context context, long skuId,  boolean isVip, DialogListener listener) {
        // The cast keeps only the low 32 bits of skuId, so ids beyond the int range wrap.
        ServiceFactory.createService(NoticeApi.class)
                .fetchNewPushMessages(NetworkConfig.getClientType(),(int) skuId, isVip ? 1 : 0)
                .compose(RxSchedulers.applySchedulers())
                .subscribe(new SubscriberCallback<JpushMessageEntity>() {
                    // A message is shown if it has no local row yet, or if its row has isShow
                    // false. The row is then overwritten with the server's entity. The write
                    // happens right away, before the dialog's image has loaded.
                    @Override
                    protected void onSuccess(JpushMessageEntity data) {
                        if (data != null) {
                            JpushMessageEntity oldEntity =  getDao(context).load(data.getId());
                            if (oldEntity != null) {//原先存在这条推送信息
                                // A stored message with isShow true is neither shown nor
                                // rewritten.
                                if (!oldEntity.getIsShow()) {//没显示过
                                    showMessageDialog(context, data, listener);
                                    getDao(context).insertOrReplace(data);
                                }
                            } else {//第一次进入 弹框，存入数据库
                                showMessageDialog(context, data, listener);
                                getDao(context).insertOrReplace(data);
                            }
                        }
                    }

                    @Override
                    protected void onResult(BaseModel model) {
                        super.onResult(model);
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                    }
                });
    }

    /**
     * 校验id有效性
     */
    public static void checkIdsValidity(String ids, DataCallback dataCallback) {
        // A non-null array goes to onResult with 0 and false. A null array only triggers
        // onStatusChanged(0, false). Network errors are left to SubscriberCallback's own handling.
        ServiceFactory.createService(NoticeApi.class)
                .checkIdsValidity(ids)
                .compose(RxSchedulers.applySchedulers())
                .subscribe(new SubscriberCallback<Integer[]>() {
                    @Override
                    protected void onSuccess(Integer[] data) {
                        if (data != null) {
                            if (dataCallback != null) {
                                dataCallback.onResult(data, 0, false);
                            }
                        } else {
                            if (dataCallback != null) {
                                dataCallback.onStatusChanged(0, false);
                            }
                        }
                    }

                    @Override
                    protected void onResult(BaseModel model) {
                        super.onResult(model);
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                    }
                });
    }

    /*************************************************** 公告 ***********************************************************/

    /**
     * 是否含有可显示的推送消息（用于公告）
     */
    public boolean hasShowableMessage(Context context, DialogListener listener) {
        // Only the newest stored message by CreateTime is checked. The method returns true when
        // that message has already been shown. If it has not, the method asks for its dialog and
        // returns false. An empty table also returns false, and nothing here changes the stored
        // row.
        List<JpushMessageEntity> entities =  getDao(context).queryBuilder().orderDesc(JpushMessageEntityDao.Properties.CreateTime).list();
        if (entities != null && entities.size()>0) {
            if ( entities.get(0).getIsShow()) {//弹框显示过
                return true;
            }else {//弹框没显示过
                showMessageDialog(context,entities.get(0),listener);
                return false;
            }
        }else {
            return false;
        }

    }
}
