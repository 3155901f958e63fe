/*
 * Loads home-page topics through HomeDataModel and pushes them to a PostsListView. Each callback
 * answers with setBottomData: the list when data arrives, null on a model-only response or a
 * failure. A null tells the view to hide its section. Every callback checks the view for null
 * first, since the constructor stores whatever view it is given.
 */
package com.evdanix.community.ui.banji.presenter;

import android.content.Context;

import com.evdanix.community.entity.HomePageTopicsBean;
import com.evdanix.community.ui.banji.view.PostsListView;
import com.evdanix.community.ui.home.model.HomeDataModel;

import duia.duiaapp.core.net.BaseModel;
import duia.duiaapp.core.net.ResultCallback;

import java.util.List;

public class PostsListPresenter {
    private PostsListView view;
    private HomeDataModel model;

    public PostsListPresenter(Context context, PostsListView view) {
        this.view = view;
        model = new HomeDataModel(context);
    }

    public void loadPosts(int lastTopicId, int pageSize, int bbsId, int bbsCateId, int uId, int ut) {

        // lastTopicId and the filter arguments are passed to the model unchanged; the fragment
        // sends 0 as lastTopicId.
        model.loadHomePageTopics(lastTopicId, pageSize, bbsId, bbsCateId, uId, ut, new ResultCallback<List<HomePageTopicsBean>>() {
            @Override
            public void onData(List<HomePageTopicsBean> data) {
                if (view != null) {
                    view.setBottomData(data);
                }
            }

            @Override
            public void onModel(BaseModel model) {
                // A BaseModel delivered instead of a list is handled like a failure, so the view
                // receives null and hides the list.
                if (view != null) {
                    view.setBottomData(null);
                }
            }

            @Override
            public void onFailure(Throwable e) {
                // Failures also map to null, so the view cannot tell an error from an empty
                // result.
                if (view != null) {
                    view.setBottomData(null);
                }
            }
        });
    }


}
