/*
 * Drives a paged list of solution topics by showing any cached page first, then requesting pages
 * from SolutionTopicRepository and turning each callback into view calls. The pageType value picks
 * the branch: 2 ends a load-more, 1 ends a refresh, and any other value is handled as a first
 * load. When a first load returns no rows, that path drops the cache entry and shows an empty
 * list.
 */
package com.evdanix.community.ui.solution.presenter;

import android.content.Context;

import com.evdanix.community.entity.HomePageTopicsBean;
import com.evdanix.community.ui.base.presenter.ListPresenter;
import com.evdanix.community.ui.solution.data.SolutionTopicRepository;
import com.evdanix.community.ui.solution.view.SolutionView;
import com.evdanix.library.duia_utils.NetworkUtils;

import duia.duiaapp.core.net.BaseModel;
import duia.duiaapp.core.net.ResultCallback;

import java.util.ArrayList;
import java.util.List;

/**
 * 类描述:解决帖子列表的presenter
 *
 */
public class SolutionPresenter extends ListPresenter {
    private SolutionView view;
    private Context context;
    private SolutionTopicRepository repository;

    public SolutionPresenter(Context context, SolutionView view) {
        super(view);
        this.context = context;
        this.view = view;
        repository = new SolutionTopicRepository(context);
    }

    /**
     * A cached list gets loading state 1 and is displayed. The cache is read twice, once for the
     * null check and once for display. With no cache and no connection the view gets state 3. With
     * no cache but a connection nothing changes here, and the network load fills the list.
     */
    public void loadCachedTopics(int pageType, long bbsId, long childBbsId, long userId) {
        if (repository.loadCachedTopics(bbsId, childBbsId, userId) != null) {
            view.isLoading(1);
            view.refreshSolutinTopics(repository.loadCachedTopics(bbsId, childBbsId, userId), pageType);
        } else if (!NetworkUtils.isConnected(context)) {
            view.isLoading(3);
        }
    }

    public void loadSolutionTopics(int page, int count, long bbsId, long childBbsId, long userId, int userType, int pageType) {
        repository.loadTopics(page, count, bbsId, childBbsId, userId, userType, new ResultCallback<List<HomePageTopicsBean>>() {
            @Override
            public void onData(List<HomePageTopicsBean> bean) {
                // loadmoreFinish gets false when rows arrived and true only for an empty load-more
                // page.
                if (bean != null && bean.size() > 0) {
                    view.isLoading(1);
                    if (pageType == 2) {
                        view.loadmoreFinish(false);
                    } else if (pageType == 1) {
                        view.refreshFinish();
                    }
                    view.refreshSolutinTopics(bean, pageType);
                } else if (pageType == 2) {
                    view.loadmoreFinish(true);
                } else if (pageType == 1) {
                    view.refreshFinish();
                } else {
                    // A first load with no rows removes the entry stored under these ids, then
                    // shows state 2 with an empty list so old rows are cleared from the screen.
                    repository.cache.remove(bbsId + "solutionCell" + childBbsId + +userId);
                    view.isLoading(2);
                    List<HomePageTopicsBean> list = new ArrayList<>();
                    view.refreshSolutinTopics(list, pageType);
                }
            }
            @Override
            public void onModel(BaseModel baseModel) {
                // A BaseModel reply is passed to the view, then the indicators are closed the same
                // way as for a non-empty page.
                view.onException(baseModel);
                view.isLoading(1);
                if (pageType == 2) {
                    view.loadmoreFinish(false);
                } else if (pageType == 1) {
                    view.refreshFinish();
                }
            }

            @Override
            public void onFailure(Throwable throwable) {
                // Failures only reach onError, and no refresh or load-more indicator is closed
                // here.
                view.onError(throwable);
            }
        });
    }
}
