/*
 * Connects a detail screen to topic actions: each public action calls InteractionRequest or
 * CountRequest and turns the callback into a DetailView call. A success triggers the matching
 * refresh method: refreshCollect, refreshCollectCancel, refreshFavour, or refreshDetail after a
 * comment. An error model shows its stateInfo through infoToast unless its state is -1. Both
 * request objects are built in the constructor and reused for every call, and formatCount uses the
 * stored context only to read a string resource.
 */
package com.evdanix.community.ui.base.presenter;

import android.content.Context;

import com.evdanix.community.R;
import com.evdanix.community.ui.base.model.CountRequest;
import com.evdanix.community.ui.base.model.InteractionRequest;
import com.evdanix.community.ui.base.view.DetailView;

import duia.duiaapp.core.net.BaseModel;
import duia.duiaapp.core.net.ResultCallback;

public class DetailPresenter{
    private DetailView view;
    private InteractionRequest interactionRequest;
    /**
     * Serves collect and cancelCollect; interactionRequest serves favour and postComment.
     */
    private CountRequest dataRequest;
    private Context context;

    public DetailPresenter(Context context, DetailView view) {
        this.view = view;
        interactionRequest = new InteractionRequest(context);
        dataRequest = new CountRequest(context);
        this.context = context;
    }

    public void cancelCollect(long topicId, long userId, int userType) {
        dataRequest.cancelCollect(topicId, userId, userType, new ResultCallback() {
            @Override
            public void onData(Object result) {
                view.refreshCollectCancel();
            }

            @Override
            public void onModel(BaseModel model) {
                // A model whose state is -1 shows nothing; any other state, such as 0 or 1, toasts
                // the model's stateInfo text.
                if(model.getState() != -1) {
                    view.infoToast(model.getStateInfo());
                }
            }

            @Override
            public void onFailure(Throwable t) {

            }

        });
    }

    public void favour(long topicId, long userId, int userType) {
        interactionRequest.favour(topicId, userId, userType, new ResultCallback() {
            @Override
            public void onData(Object result) {
                view.refreshFavour();
            }

            @Override
            public void onModel(BaseModel model) {
                if(model.getState() != -1) {
                    view.infoToast(model.getStateInfo());
                }
            }

            @Override
            public void onFailure(Throwable t) {

            }

        });
    }

    /**
     * replyId is taken as an int and widened to long when passed on, so ids above
     * Integer.MAX_VALUE cannot be given here.
     */
    public void postComment(long topicId, int replyId, long userId, int userType, String commentTxt, long bbsId) {
        // "android_n" fills the source slot.
        interactionRequest.postComment(topicId, replyId, userId, userType, "android_n", commentTxt, bbsId, new ResultCallback() {
            @Override
            public void onData(Object result) {
                view.refreshDetail();
            }

            @Override
            public void onModel(BaseModel model) {
                if(model.getState() != -1) {
                    view.infoToast(model.getStateInfo());
                }
            }

            @Override
            public void onFailure(Throwable t) {

            }

        });
    }

    /**
     * Counts above 9999 show the count in whole units of 10000 plus the millionplus string. For example,
     * 12345 gives "1" and 123456 gives "12" plus that text, while 9999 prints in full.
     */
    public String formatCount(int commentCount) {
        // Integer division drops the remainder, so 19999 also gives "1"; zero and negative counts
        // never exceed 9999 and print as is, for example -5 as "-5".
        return commentCount > 9999 ? (commentCount / 10000) + context.getString(R.string.millionplus) : String.valueOf(commentCount);
    }

    public void collect(long topicId, long userId, int userType) {
        // Typed ResultCallback<String>, matching the String that CountRequest.collect delivers;
        // the other actions use the raw type and receive Object.
        dataRequest.collect(topicId, userId, userType, new ResultCallback<String>() {
            @Override
            public void onData(String result) {
                view.refreshCollect();
            }

            @Override
            public void onModel(BaseModel model) {
                if(model.getState() != -1) {
                    view.infoToast(model.getStateInfo());
                }
            }

            @Override
            public void onFailure(Throwable t) {

            }

        });
    }
}
