/*
 * Drives a question-and-answer topic list. loadTopics shows whatever the repository cached for a
 * board, child board and user. requestTopics fetches a page from the server and routes the result
 * to the view. loadType chooses the branch: 1 is pull-to-refresh, 2 is load-more, and any other
 * value takes the last branch, where an empty result also clears the cached list. The view gets a
 * state code through isLoading: 1 when topics arrive, 2 when that last branch comes back empty,
 * and 3 when nothing is cached and the network is down.
 */
package com.evdanix.community.ui.queanswer.presenter;

import android.content.Context;

import com.evdanix.community.entity.HomePageTopicsBean;
import com.evdanix.community.ui.base.presenter.ListPresenter;
import com.evdanix.community.ui.queanswer.repository.QuestionAnswerDataSource;
import com.evdanix.community.ui.queanswer.view.QuestionAnswerView;
import com.evdanix.library.duia_utils.NetworkUtils;

import duia.duiaapp.core.net.BaseModel;
import duia.duiaapp.core.net.ResultCallback;

import java.util.ArrayList;
import java.util.List;

public class QuestionAnswerPresenter extends ListPresenter {
    private Context context;
    private QuestionAnswerView view;
    private QuestionAnswerDataSource repository;

    public QuestionAnswerPresenter(Context context, QuestionAnswerView view) {
        super(view);
        this.context=context;
        this.view=view;
        repository=new QuestionAnswerDataSource(context);
    }


//加载话题
    public void loadTopics(int loadType,long bbsId, long childBbsId,long userId) {
        // A null result means nothing usable was cached under this board, child board and user.
        List<HomePageTopicsBean> cached = repository.loadCache(bbsId,childBbsId,userId);
        if (cached != null) {
            view.isLoading(1);
            view.refreshQuestionAnswerTopic(repository.loadCache(bbsId,childBbsId,userId), loadType);
        } else {
            // With no cache, the view gets code 3 only when offline. When online, this method
            // leaves the view untouched.
            if (!NetworkUtils.isNetworkAvailable(context)) {
                view.isLoading(3);
            }
        }
    }


//请求话题
    public void requestTopics(long lastTopicId, int count,final long bbsId,final long childBbsId,final long userId, int userType,final int loadType ){
        repository.fetchTopics(lastTopicId,count,bbsId,childBbsId, userId,userType,  new ResultCallback<List<HomePageTopicsBean>>() {
            @Override
            public void onData(List<HomePageTopicsBean> problemBeanList) {
                    // A null or empty page counts as no data. The load-more finish flag is true
                    // only when a load-more page comes back empty.
                    if (null != problemBeanList&&  problemBeanList.size()>0) {
                        view.isLoading(1);
                        if (loadType == 2) {
                            view.loadmoreFinish(false);//LOAD_MORE 加载更多
                        } else if (loadType == 1) {
                            view.refreshFinish();//REFRESH 下拉
                        }
                        view.refreshQuestionAnswerTopic(problemBeanList, loadType);
                    } else {
                        if (loadType == 2) {//LOAD_MORE 表示加载更多
                            view.loadmoreFinish(true);
                        } else if (loadType == 1) {//REFRESH 表示下拉刷新
                            view.refreshFinish();
                        }else{
                            //请求的数据为空  同时也要清空缓存中这个标签下的数据
                            repository.cache.remove(bbsId+repository.cacheKey+childBbsId+ userId);
                            // The removed key uses the same form the repository writes: bbsId,
                            // cacheKey, childBbsId and userId joined as text. For example, 12, 3
                            // and 45 give "12questionAnswerData345". An empty list is still passed
                            // to the view so that old rows are replaced.
                            view.isLoading(2);//数据为空
                            ArrayList<HomePageTopicsBean> homePageTopicsBeanList=new ArrayList<>();
                            view.refreshQuestionAnswerTopic(homePageTopicsBeanList, loadType);
                        }
                    }
            }

            @Override
            public void onModel(BaseModel baseModel) {
                // Reached when the repository's observer reports a non-success model. The state is
                // set to 1 and any refresh or load-more spinner is stopped, but the list is left
                // as it was.
                view.isLoading(1);
                if (loadType == 2) {
                    view.loadmoreFinish(false);//LOAD_MORE 加载更多
                } else if (loadType == 1) {
                    view.refreshFinish();//REFRESH 下拉
                }
            }

            @Override
            public void onFailure(Throwable t) {
                // Failures go straight to the view's onError without changing the loading state.
                view.onError(t);
            }


        } );
    }

    /**
     * The id of the last topic in the newest non-empty page received. It stays 0 until such a page
     * arrives.
     */
    public long getLastId() {
        return  repository.getLastId();
    }


}
