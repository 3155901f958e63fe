/*
 * Presents the me page. Each show method starts one request through MeRepository and writes a
 * number into the TextView it is given. loadBbsCount stores forum counts in one BBSCount that the
 * topic, reply and collect counts add to. onBbsCountLoaded fires on every outcome, so the view can
 * safely start those show methods from it. showReplyMeCount chains two requests, and release stops
 * pending requests and detaches the view.
 */
package com.evdanix.duiaapp.me.presenter;

import android.text.TextUtils;
import android.widget.TextView;

import com.evdanix.community.entity.ReplyMeBean;
import com.evdanix.duiaapp.me.contract.MeContract;
import com.evdanix.duiaapp.me.bean.BBSCount;
import com.evdanix.duiaapp.me.bean.MyCollect;
import com.evdanix.duiaapp.me.bean.RedPointIsShow;
import com.evdanix.duiaapp.me.model.MeRepository;

import duia.duiaapp.core.constant.Constants;
import duia.duiaapp.core.helper.LoginUserManager;
import duia.duiaapp.core.helper.SkuSelectionManager;
import duia.duiaapp.core.net.BaseModel;
import duia.duiaapp.core.net.ResultCallback;
import duia.duiaapp.login.core.model.UserInfoEntity;

import java.util.List;

/**
 * Fills the counters of the me page. Each count adds a list size from one request to the matching
 * bbsCount field. Until loadBbsCount has filled it (view.onBbsCountLoaded marks that), the bbs part is 0.
 */
public class MePresenter {

    private MeContract.MeView view;
    private MeRepository repository;
    /**
     * Every list request asks for page 1 of this size, so each list-based count is the size of
     * that first page.
     */
    private int pageSize = 1000;
    private int pageIndex = 1;

    /**
     * Created zeroed in the constructor and only ever updated field by field, so it is never null
     * while the presenter lives.
     */
    private BBSCount bbsCount;
    public MePresenter(MeContract.MeView view) {
       this.view = view;
        repository = new MeRepository();
        bbsCount = new BBSCount();
    }
    public void refreshUserInfo() {
        //更新用户信息
        UserInfoEntity userInfo = LoginUserManager.getInstance().getUserInfo();
        view.resetUserInfo(userInfo);
    }
    /**
     * Shows the number of topics from the bang request plus the stored topicNum. For example, 3
     * topics with topicNum 5 shows 8. An empty or null list, a model or a failure shows 5 alone.
     */
    public void showTopicCount(final TextView data){
        repository.fetchMyTopics(LoginUserManager.getInstance().getUserId(), pageSize, pageIndex, Constants.GROUP_ID_PREFIX + SkuSelectionManager.getInstance().getBangGroupIds(),
                new ResultCallback<List<MyCollect>>() {
                    @Override
                    public void onData(List<MyCollect> myTopics) {
                        try {
                            if (myTopics != null && myTopics.size() > 0) {
                                data.setText("" + (myTopics.size() + bbsCount.getTopicNum()));
                            } else {
                                data.setText("" + bbsCount.getTopicNum());
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                    }

                    @Override
                    public void onModel(BaseModel baseModel) {
                        if (data != null) {
                            data.setText("" + bbsCount.getTopicNum());
                        }
                    }

                    @Override
                    public void onFailure(Throwable e) {
                        if (data != null) {
                            data.setText("" + bbsCount.getTopicNum());
                        }
                    }
                });

    }
    /**
     * Shows the parsed reply count plus the stored replyNum plus commentCount, which comes from
     * showReplyMeCount. For example, count "4" with replyNum 2 and commentCount 3 shows 9. An
     * empty or null count, a model or a failure shows 5.
     */
    public void showReplyCount(final TextView data, final int commentCount) {
        repository.fetchReplyCount(LoginUserManager.getInstance().getUserId(), 0, pageSize, pageIndex, Constants.GROUP_ID_PREFIX + SkuSelectionManager.getInstance().getBangGroupIds(),
                new ResultCallback<String>() {
                    @Override
                    public void onData(String count) {
                        try {
                            if (count != null && !TextUtils.isEmpty(count)) {
                                data.setText("" + (Integer.parseInt(count) + bbsCount.getReplyNum() + commentCount));
                            } else {
                                data.setText("" + (bbsCount.getReplyNum() + commentCount));
                            }
                        } catch (NumberFormatException e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onModel(BaseModel baseModel) {
                        if (data != null) {
                            data.setText("" + (bbsCount.getReplyNum() + commentCount));
                        }
                    }

                    @Override
                    public void onFailure(Throwable e) {
                        if (data != null) {
                            data.setText("" + (bbsCount.getReplyNum() + commentCount));
                        }
                    }
                });

    }
    /**
     * Fetches the reply-me list for the user and subject, then passes its size to showReplyCount
     * as commentCount. The second request therefore starts only after the first answers. A model
     * or a failure passes 0, so the reply count is still shown.
     */
    public void showReplyMeCount(final TextView replyCount, long userId, int subjectId) {
        repository.fetchReplyMeList(0, userId, 1000, subjectId,
                new ResultCallback<List<ReplyMeBean>>() {
                    @Override
                    public void onData(List<ReplyMeBean> replyList) {
                        if (replyList != null && replyList.size() > 0) {
                            showReplyCount(replyCount, replyList.size());

                        } else {
                            showReplyCount(replyCount, 0);
                        }
                    }

                    @Override
                    public void onModel(BaseModel baseModel) {
                        showReplyCount(replyCount, 0);
                    }

                    @Override
                    public void onFailure(Throwable e) {
                        showReplyCount(replyCount, 0);
                    }
                });
    }
    /**
     * 查询帖子、收藏和回复的数量
     */
    public void loadBbsCount(long userId,int subjectId) {
        repository.fetchBbsCount(userId, subjectId,
                new ResultCallback<BBSCount>() {
                    @Override
                    public void onData(BBSCount bbsCount) {
                        // The callback parameter shadows the field, so MePresenter.this.bbsCount
                        // names the stored copy. Values are copied into it rather than replacing
                        // it.
                        if (bbsCount != null && MePresenter.this.bbsCount != null) {
                            MePresenter.this.bbsCount.setCollectNum(bbsCount.collectNum);
                            MePresenter.this.bbsCount.setReplyNum(bbsCount.replyNum);
                            MePresenter.this.bbsCount.setTopicNum(bbsCount.topicNum);
                        }
                        // Signalled on every outcome. After a model or a failure, the stored
                        // counts keep their earlier values, which are 0 on the first load.
                        if (view != null) {
                            view.onBbsCountLoaded();
                        }
                    }

                    @Override
                    public void onModel(BaseModel baseModel) {
                        if (view != null) {
                            view.onBbsCountLoaded();
                        }
                    }

                    @Override
                    public void onFailure(Throwable e) {
                        if (view != null) {
                            view.onBbsCountLoaded();
                        }
                    }
                });
    }

    /**
     * Requests the order red point with type 1 and passes the result to the view. Models and
     * failures are ignored, which leaves the point as it was.
     */
    public void refreshRedPoints() {
        repository.fetchRedPoint(LoginUserManager.getInstance().getUserId(), 1,
                new ResultCallback<RedPointIsShow>() {
                    @Override
                    public void onData(RedPointIsShow show) {
                        view.showOrderRedPoint(show);
                    }

                    @Override
                    public void onModel(BaseModel baseModel) {

                    }
                    @Override
                    public void onFailure(Throwable e) {
                    }
                });
        //问答红点显示
        if (LoginUserManager.getInstance().getUserInfo().getType() != 1) {
            // The posts red point is requested only for users whose type is not 1.
            repository.fetchPostsRedPoint(LoginUserManager.getInstance().getUserId(),
                    new ResultCallback<RedPointIsShow.PostsBean>() {
                        @Override
                        public void onData(RedPointIsShow.PostsBean postsBean) {
                            if (postsBean != null) {
                                // The point shows when either count is positive. A null bean
                                // leaves it unchanged.
                                if (postsBean.getQaNum() > 0 || postsBean.getSaNum() > 0) {
                                    view.ShowPostsRedPoint(true);
                                } else {
                                    view.ShowPostsRedPoint(false);
                                }
                            }
                        }

                        @Override
                        public void onModel(BaseModel baseModel) {
                        }

                        @Override
                        public void onFailure(Throwable e) {

                        }
                    });
        }
    }

    /**
     * 展示收藏板块的帖子数量
     */
    public void showCollectCount(final TextView data) {

        // Same rules as showTopicCount, but with favourites and collectNum. For example, 2
        // favourites with collectNum 4 shows 6; otherwise it shows 4.
        repository.fetchFavoriteList(LoginUserManager.getInstance().getUserId(), pageSize, pageIndex, Constants.GROUP_ID_PREFIX + SkuSelectionManager.getInstance().getBangGroupIds(),
                new ResultCallback<List<MyCollect>>() {
                    @Override
                    public void onData(List<MyCollect> collects) {
                        try {
                            if (collects != null && collects.size() > 0) {
                                data.setText("" + (collects.size() + bbsCount.getCollectNum()));
                            } else {
                                data.setText("" + bbsCount.getCollectNum());
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                    }

                    @Override
                    public void onModel(BaseModel baseModel) {
                        if (data != null) {
                            data.setText("" + bbsCount.getCollectNum());
                        }
                    }

                    @Override
                    public void onFailure(Throwable e) {
                        if (data != null) {
                            data.setText("" + bbsCount.getCollectNum());
                        }
                    }
                });
    }
    /**
     * Shows the unread count from fetchUnreadCount alone, with nothing added from bbsCount. A null
     * count, a model or a failure shows "0". A non-numeric count is logged and the old text is
     * kept.
     */
    public void showUnreadCount(final TextView data) {
        repository.fetchUnreadCount(LoginUserManager.getInstance().getUserId(), 3,
                new ResultCallback<String>() {
                    @Override
                    public void onData(String count) {
                        try {
                            if (count != null) {
                                data.setText("" + Integer.parseInt(count));
                            } else {
                                data.setText("0");
                            }
                        } catch (NumberFormatException e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onModel(BaseModel baseModel) {
                        if (data != null) {
                            data.setText("0");
                        }
                    }

                    @Override
                    public void onFailure(Throwable e) {
                        if (data != null) {
                            data.setText("0");
                        }
                    }
                });
    }

    /**
     * Clears the repository's pending requests first so their callbacks no longer fire, then drops
     * the view.
     */
    public void release() {
        if (repository != null) {
            repository.dispose();
        }
        view = null;
    }
}
