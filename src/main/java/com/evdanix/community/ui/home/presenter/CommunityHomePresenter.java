/*
 * Connects the community home screen to HomeDataModel. Cache loaders read the model directly and
 * push the result to the view, while network loaders pass ResultCallbacks that turn onData,
 * onModel and onFailure into view refreshes, toasts or onError. loadForumClassInfo stores
 * forumType and forumId, which later name the preferences key of the close notice. syncSystemTime
 * stores the gap between the local clock and the server clock. checkCloseCommunityNotice and
 * updateCommunityLock subtract that gap to estimate server time, so they fall back to the plain
 * local clock until a sync has stored it. updateCommunityLock writes the per-board lock flag that
 * isCommunityLocked reads.
 */
package com.evdanix.community.ui.home.presenter;

import android.content.Context;
import android.text.TextUtils;

import com.evdanix.community.R;
import com.evdanix.community.entity.ADBean;
import com.evdanix.community.entity.ChildsbbsInfoBean;
import com.evdanix.community.entity.ClassbbsInfoBean;
import com.evdanix.community.entity.HomePageTopicsBean;
import com.evdanix.community.entity.NoticeBean;
import com.evdanix.community.ui.base.presenter.LoadingPresenter;
import com.evdanix.community.ui.home.model.HomeDataModel;
import com.evdanix.community.ui.home.view.CommunityHomeView;
import com.evdanix.library.duia_utils.NetworkUtils;
import com.evdanix.library.duia_utils.SpUtils;

import duia.duiaapp.core.api.ReuseCoreApi;
import duia.duiaapp.core.helper.ServerTimeHelper;
import duia.duiaapp.core.model.TimestampEntity;
import duia.duiaapp.core.net.BaseModel;
import duia.duiaapp.core.net.ResultCallback;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

/**
 * 社区主页面presenter封装
 */
public class CommunityHomePresenter extends LoadingPresenter {

    /**
     * All callbacks report back through this view. Nothing here clears it, so callbacks that
     * arrive late still call into it.
     */
    private CommunityHomeView view;
    private Context context;
    /**
     * The presenter builds this model itself, and it also supplies the board, topic, notice and
     * sku ids returned by the getters below.
     */
    private HomeDataModel model;
    //关闭公告是否已显示的存储key的前缀和后缀
    int forumType = 0;
    /**
     * Both values stay 0 until loadForumClassInfo gets non-null data, so before then the
     * close-notice key is "0showcloseCommunity0".
     */
    int forumId = 0;

    public CommunityHomePresenter(CommunityHomeView view, Context context) {
        super(view);
        this.view = view;
        this.context = context;
        model = new HomeDataModel(context);
    }

    /**
     * 获取当前用户的社区锁关闭状态
     */
    public boolean isCommunityLocked() {
        // The key joins "communityLock" with the model's board id, e.g. board 12 gives
        // "communityLock12". The flag reads false until updateCommunityLock has written it.
        return SpUtils.getBoolean(context, "communityLock" + getBbsId(), false);
    }

    /**
     * 获取缓存中的classbbs
     */
    public void loadCacheForumClassInfo(long classId, long userId) {
        view.refreshCacheForumClassInfo(model.getClassBbsInfo(classId, userId));
    }

    /**
     * 获取缓存中的subforum
     */
    public void loadCacheSubForum(long userId) {
        view.refreshCacheSubForum(model.getChildsBbs(userId));
    }

    /**
     * 获取本地置顶贴的缓存
     */
    public void loadCacheTopTopics(long userId) {
        view.refreshTopTopics(model.getTopTopics(userId));
    }

    /**
     * 获取本地主页贴的缓存
     */
    public void loadCacheHomeTopics(long userId) {
        // With cached topics the view gets loading state 1 and the cached list with flush 0. With
        // no cache and no network it gets state 3. With no cache but a connection nothing is
        // signalled, and loadHomeTopics reports the outcome instead.
        if (model.getHomePageTopics(userId) != null) {
            view.isLoading(1);
            view.refreshHomeTopics(model.getHomePageTopics(userId), 0);
        } else {
            if (!NetworkUtils.isNetworkConnected(context)) {
                view.isLoading(3);
            }
        }
    }

    /**
     * 获取社区班级头部信息.
     */
    public void loadForumClassInfo(final long classId, final long userId, final int userType, final int position) {
        model.loadClassBbs(classId, userId, userType, new ResultCallback<ClassbbsInfoBean>() {
            @Override
            public void onData(ClassbbsInfoBean data) {
                // A null result still reaches refreshForumClassInfo, but forumType and forumId
                // then keep their previous values.
                if (data != null) {
                    forumType = data.getClassType();
                    forumId = data.getId();
                }
                view.refreshForumClassInfo(data, position);
            }

            @Override
            public void onModel(BaseModel model) {
                // Every other non-data state shows the server's stateInfo text as the toast.
                if (model.getState() == -2) {
                    //社区关闭状态码返回
                    view.showToast("社区功能未开启");
                } else {
                    view.showToast(model.getStateInfo());
                }
            }

            @Override
            public void onFailure(Throwable error) {
                view.onError(error);
            }
        });
    }

    /**
     * 获取班级板块头部信息.
     */
    public void loadSubForum(final int bbsId, final long userId, final int userType, final int position) {
        model.loadChildsBbs(bbsId, userId, userType, new ResultCallback<List<ChildsbbsInfoBean>>() {
            @Override
            public void onData(List<ChildsbbsInfoBean> data) {
                view.refreshSubForum(data, position);
            }

            // Non-data results for sub-boards are ignored, so the view gets neither a refresh nor
            // an error.
            @Override
            public void onModel(BaseModel model) {
            }

            @Override
            public void onFailure(Throwable error) {
                view.onError(error);
            }
        });
    }


    /**
     * 获取置顶贴列表.
     */
    public void loadTopTopics(final long bbsId, final long childBbsId, final long userId, int userType) {
        model.loadTopTopics(bbsId, childBbsId, userId, userType, new ResultCallback<List<HomePageTopicsBean>>() {
            @Override
            public void onData(List<HomePageTopicsBean> data) {
                view.refreshTopTopics(data);
            }

            // As with sub-boards, a non-data result leaves the pinned list as it was.
            @Override
            public void onModel(BaseModel model) {
            }

            @Override
            public void onFailure(Throwable error) {
                view.onError(error);
            }
        });
    }

    /**
     * 获取主贴列表.
     * flush: 1 刷新, 2 加载更多
     */
    public void loadHomeTopics(final long lastTopicId, int count, final long bbsId, final long childBbsId, final long userId, int userType, final int flush) {
        // flush 1 ends a pull-to-refresh and flush 2 ends a load-more; any other value, such as
        // the 0 used for cache loads, counts as a first load. For example, flush 2 with an empty
        // list calls loadmoreFinish(true), which marks the last page, while flush 0 with an empty
        // list clears a cache entry and shows loading state 2 with an empty list.
        model.loadHomePageTopics(lastTopicId, count, bbsId, childBbsId, userId, userType, new ResultCallback<List<HomePageTopicsBean>>() {
            @Override
            public void onData(List<HomePageTopicsBean> data) {
                if (data != null && data.size() > 0) {
                    view.isLoading(1);
                    if (flush == 2) {
                        view.loadmoreFinish(false);
                    } else if (flush == 1) {
                        view.refreshFinish();
                    }
                    view.refreshHomeTopics(data, flush);
                } else {
                    if (flush == 2) {
                        view.loadmoreFinish(true);
                    } else if (flush == 1) {
                        view.refreshFinish();
                    } else {
                        //数据为空,将获取的缓存清空
                        model.cache.remove(bbsId + "childsBbs" + userId);
                        view.isLoading(2);
                        ArrayList<HomePageTopicsBean> list = new ArrayList<>();
                        view.refreshHomeTopics(list, flush);
                    }
                }
            }

            @Override
            public void onModel(BaseModel model) {
                // A non-data response still ends whichever refresh or load-more is running, so the
                // list's indicator does not stay active.
                view.isLoading(1);
                if (flush == 2) {
                    view.loadmoreFinish(false);
                } else if (flush == 1) {
                    view.refreshFinish();
                }
            }

            @Override
            public void onFailure(Throwable error) {
                view.onError(error);
            }
        });
    }

    /**
     * This getter and the three that follow only hand back ids kept by the model; the presenter
     * keeps none of them itself.
     */
    public long getBbsId() {
        return model.getBbsId();
    }

    public long getLastTopicId() {
        return model.getLastTopicId();
    }

    public long getChildBbsId() {
        return model.getChildBbsId();
    }

    /**
     * 获取当前公告id
     */
    public long getNoticeId() {
        return model.getNoticeId();
    }

    public long getSkuId() {
        return model.getSkuId();
    }

    /**
     * 获取广告信息
     */
    public void loadAd(int skuId, long classType, long classId) {
        // adPosition is always 1. Failures are silent, so a missing ad shows no error.
        model.loadAd(skuId, 1, classType, classId, new ResultCallback<ADBean>() {
            @Override
            public void onData(ADBean data) {
                view.refreshAd(data);
            }

            @Override
            public void onModel(BaseModel model) {
            }

            @Override
            public void onFailure(Throwable e) {
            }
        });
    }

    /**
     * 获取公告
     */
    public void loadNotice(int skuId, long classType, long classId, long userId) {
        model.loadNotice(skuId, classType, classId, userId, new ResultCallback<NoticeBean>() {
            @Override
            public void onData(NoticeBean data) {
                // Only the arrival of a non-null notice matters here; the NoticeBean is not passed
                // on, and the view just starts its slide-in.
                if (data != null) {
                    //有公告需要滑动进场
                    view.noticeInAnimator();
                }
            }

            @Override
            public void onModel(BaseModel model) {

            }

            @Override
            public void onFailure(Throwable e) {
                view.onError(e);
            }
        });
    }

    public void recordCommunityEvent(long userId, int type, long noticeId, long classId) {
        // Records a community event through loadBbsConfig and ignores every outcome, including
        // failures.
        model.loadBbsConfig(userId, type, noticeId, classId, new ResultCallback<String>() {
            @Override
            public void onData(String data) {
            }

            @Override
            public void onModel(BaseModel model) {

            }

            @Override
            public void onFailure(Throwable e) {

            }
        });
    }

    /**
     * 同步服务器时间
     */
    public void syncSystemTime() {
        ReuseCoreApi.getSystemTime(new ResultCallback<TimestampEntity>() {
            @Override
            public void onData(TimestampEntity data) {
                if (data != null) {
                    // Stores local time minus server time. For example, local 1,000,500 ms and
                    // server 1,000,000 ms store 500, and later subtracting 500 from the local
                    // clock gives an estimate of server time.
                    SpUtils.putLong(context, "systemTimeDifference", System.currentTimeMillis() - data.getTimestamp());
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


    /**
     * 社区锁结束前一周内显示社区关闭公告,只显示一次
     */
    public void checkCloseCommunityNotice(long endlocktime) {
        // This is the estimated server time; with no stored difference the default of 0 makes it
        // the raw local clock.
        long servetime = System.currentTimeMillis() - SpUtils.getLong(context, "systemTimeDifference", 0L);
        // The window is 604,800,000 ms, which fits in an int, so the sum is true from one week
        // before endlocktime onward, including after it. The two string checks together pass
        // whenever the stored value is not "true", e.g. forumType 2 and forumId 15 read the key
        // "2showcloseCommunity15".
        if (servetime + 7 * 24 * 60 * 60 * 1000 >= endlocktime &&
                (TextUtils.isEmpty(SpUtils.getString(context, forumType + "showcloseCommunity" + forumId, "")) ||
                        !SpUtils.getString(context, forumType + "showcloseCommunity" + forumId, "false").equals("true"))
                ) {
            // The flag is written before the dialog is shown, so the notice appears at most once
            // per key even if showing it fails.
            SpUtils.putString(context, forumType + "showcloseCommunity" + forumId, "true");
            Date date = new Date(endlocktime);
            Calendar c = Calendar.getInstance();
            c.setTime(date);
            int year = c.get(Calendar.YEAR);
            // Calendar.MONTH counts from 0, so the +1 yields 1–12. The date fields come from the
            // device's default time zone.
            int month = c.get(Calendar.MONTH) + 1;
            int day = c.get(Calendar.DAY_OF_MONTH);
            String content;
            if (servetime > endlocktime) {
                content = context.getString(R.string.closecommunity_content);
            } else {
                content = context.getString(R.string.closecommunity_content);
            }

            view.showCloseCommunityNotice(year, month, day, content);
        }
    }


    /**
     * 更新社区关闭状态
     */
    public void updateCommunityLock(long servetime) {
        // The lock turns on once estimated server time is past the given time and off otherwise.
        // The flag is rewritten on every call under the current board's key.
        if (System.currentTimeMillis() - SpUtils.getLong(context, "systemTimeDifference", 0L) > servetime) {
            SpUtils.putBoolean(context, "communityLock" + getBbsId(), true);
        } else {

            SpUtils.putBoolean(context, "communityLock" + getBbsId(), false);
        }
    }

}
