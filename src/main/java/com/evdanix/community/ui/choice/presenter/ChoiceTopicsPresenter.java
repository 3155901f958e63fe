package com.evdanix.community.ui.choice.presenter;

import android.content.Context;

import com.evdanix.community.entity.HomePageTopicsBean;
import com.evdanix.community.ui.base.presenter.ListPresenter;
import com.evdanix.community.ui.choice.model.ChoiceTopicsRequest;
import com.evdanix.community.ui.choice.view.ChoiceView;
import com.evdanix.library.duia_utils.NetworkUtils;

import duia.duiaapp.core.net.BaseModel;
import duia.duiaapp.core.net.ResultCallback;

import java.util.ArrayList;
import java.util.List;

/**
 * Description：精选presenter
 */
public class ChoiceTopicsPresenter extends ListPresenter {

    private ChoiceTopicsRequest topicsModel;
    private ChoiceView choiceView;
    private Context context;

    public ChoiceTopicsPresenter(Context context, ChoiceView choiceView) {
        super(choiceView);
        this.context = context;
        this.choiceView = choiceView;
        topicsModel = new ChoiceTopicsRequest(context);
    }

    /**
     * Shows cached topics for this forum, child forum and user if any, sending state 1. With no
     * cache it sends 3 only when offline; when online it does nothing here, leaving fetching to
     * requestTopics.
     */
    public void loadTopics(int loadType, long bbsId, long childBbsId, long userId) {
        if (topicsModel.getCachedTopics(bbsId, childBbsId, userId) != null) {
            choiceView.isLoading(1);
            choiceView.refreshChoiceTopics(topicsModel.getCachedTopics(bbsId, childBbsId, userId), loadType);
        } else {
            if (!NetworkUtils.isNetworkConnected(context)) {
                choiceView.isLoading(3);
            }
        }
    }


    /**
     * 方法描述：加载帖子信息
     *
     * @param lastTopicId 上次请求的查询条件id
     * @param count       每页条数
     * @param bbsId       论坛id
     * @param childBbsId  子论坛id
     * @param userId      当前用户id
     * @param userType    用户类型
     * @param loadType    加载方式 1:下拉  2：上拉
     */
    public void requestTopics(long lastTopicId, int count, final long bbsId, final long childBbsId, final long userId, int userType, final int loadType) {
        // loadType 1 is pull-down and 2 is pull-up; any other value takes the first-load branches
        // below.
        topicsModel.loadChoiceTopics(lastTopicId, count, bbsId, childBbsId, userId, userType, new ResultCallback<List<HomePageTopicsBean>>() {
            @Override
            public void onData(List<HomePageTopicsBean> baseModel) {
                if (baseModel != null && baseModel.size() > 0) {
                    choiceView.isLoading(1);
                    if (loadType == 2) {
                        // false when a page arrived; true is passed only when a pull-up page comes
                        // back empty.
                        choiceView.loadmoreFinish(false);
                    } else if (loadType == 1) {
                        choiceView.refreshFinish();
                    }
                    choiceView.refreshChoiceTopics(baseModel, loadType);
                } else {
                    if (loadType == 2) {
                        choiceView.loadmoreFinish(true);
                    } else if (loadType == 1) {
                        choiceView.refreshFinish();
                    } else {
                        // First load with no topics: this forum, child forum and user entry is
                        // dropped from the model's cache. The key joins the parts without
                        // separators, e.g. forum 5, child forum 2, user 30 gives "5choicetopics230".
                        // The view then gets an empty list with state 2.
                        topicsModel.cache.remove(bbsId + "choicetopics" + childBbsId + userId);
                        choiceView.isLoading(2);
                        List<HomePageTopicsBean> choice = new ArrayList<HomePageTopicsBean>();
                        choiceView.refreshChoiceTopics(choice, loadType);
                    }
                }
            }

            @Override
            public void onModel(BaseModel baseModel) {
                // A server error model still stops the refresh or load-more indicator, and passes
                // false so paging is not marked finished.
                choiceView.onException(baseModel);
                choiceView.isLoading(1);
                if (loadType == 2) {
                    choiceView.loadmoreFinish(false);
                } else if (loadType == 1) {
                    choiceView.refreshFinish();
                }
            }

            @Override
            public void onFailure(Throwable error) {
                // The error is forwarded and the refresh or load-more indicator is stopped.
                choiceView.onError(error);
                choiceView.isLoading(1);
                if (loadType == 2) {
                    choiceView.loadmoreFinish(false);
                } else if (loadType == 1) {
                    choiceView.refreshFinish();
                }
            }
        });
    }

    public long getLastId() {
        return topicsModel.getLastId();
    }
}
