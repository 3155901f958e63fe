/*
 * Connects MyNewsView to MyNewsModel: each action calls the model with a ResultCallback that turns
 * the reply into view calls. detachView clears the view, and every callback that uses the view
 * checks it for null first, so replies arriving after the screen is gone do nothing. Only loadNews
 * reports errors to the view, while the delete and mark-all callbacks leave failures unhandled.
 */
package com.evdanix.banji.ui.mynews.presenter;

import com.evdanix.banji.entity.MyNewsBean;
import com.evdanix.banji.ui.mynews.model.MyNewsModel;
import com.evdanix.banji.ui.mynews.view.MyNewsView;

import duia.duiaapp.login.core.base.DActivity;
import duia.duiaapp.core.net.BaseModel;
import duia.duiaapp.core.net.ResultCallback;

import java.util.ArrayList;
import java.util.List;

public class MyNewsPresenter {

    private MyNewsView view;
    private MyNewsModel model;
    /**
     * Buffer for the latest page. Each reply clears and refills it before passing it to the view,
     * and the activity appends its entries to a list of its own.
     */
    private List<MyNewsBean> newsList;

    public MyNewsPresenter(MyNewsView view) {
        this.view = view;
        model = new MyNewsModel();
        this.newsList = new ArrayList<>();

    }

    //获取消息列表
    public void loadNews(int pageId, int userId) {
        if (view != null) {
            newsList.clear();
            model.loadNews(pageId, userId, new ResultCallback<List<MyNewsBean>>() {
                @Override
                public void onData(List<MyNewsBean> data) {
                    // A page reply sets SUCCESS, hands over the page and then ends load-more. Both
                    // error paths below set RELOAD and also end load-more.
                    if (view != null) {
                        view.setLoadingLayoutState(DActivity.SUCCESS);
                        newsList.clear();
                        newsList.addAll(data);
                        view.setNewsListData(newsList);
                        view.cancelLoadMore();
                    }
                }

                @Override
                public void onModel(BaseModel baseModel) {
                    if (view != null) {
                        view.setLoadingLayoutState(DActivity.RELOAD);
                        view.cancelLoadMore();
                    }
                }

                @Override
                public void onFailure(Throwable throwable) {
                    if (view != null) {
                        view.setLoadingLayoutState(DActivity.RELOAD);
                        view.cancelLoadMore();
                    }
                }
            });
        }
    }

    //删除所有消息
    public void deleteAllNews(int userId) {
        // The raw ResultCallback gives onData an Object. Only success reaches the view, so after a
        // failed delete the list stays as it was.
        model.deleteAllNews(userId, new ResultCallback() {
            @Override
            public void onData(Object data) {
                if (view != null) {
                    view.delAllNews();
                }
            }

            @Override
            public void onModel(BaseModel baseModel) {
            }

            @Override
            public void onFailure(Throwable throwable) {
            }
        });
    }

    //把所有消息都标为已读
    public void markAllAsRead(int userId) {
        // The view updates its read flags only after the server reports success.
        model.markAllAsRead(userId, new ResultCallback() {
            @Override
            public void onData(Object data) {
                if (view != null) {
                    view.MarkAllAsRead();
                }
            }

            @Override
            public void onModel(BaseModel baseModel) {
            }

            @Override
            public void onFailure(Throwable throwable) {
            }
        });
    }


    /**
     * After this, pending callbacks return without touching the view.
     */
    public void detachView() {
        view = null;
    }
}
