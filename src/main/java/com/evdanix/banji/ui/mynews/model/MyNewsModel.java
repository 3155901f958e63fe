/*
 * Wraps four message calls on ClassService: one page of messages, delete all, mark all as read,
 * and a single message by id. Each method creates the service through MultiServiceFactory, applies
 * IoMainTransformer and subscribes a ModelObserver. The observer routes the outcome to the
 * caller's ResultCallback: onData gets the body, onModel gets the BaseModel passed to onException,
 * and onFailure gets a thrown error. Each method returns without waiting, so results reach the
 * caller only through the callback.
 */
package com.evdanix.banji.ui.mynews.model;

import com.evdanix.banji.api.ClassService;
import com.evdanix.banji.entity.MyNewsBean;

import duia.duiaapp.core.net.BaseModel;
import duia.duiaapp.core.net.IoMainTransformer;
import duia.duiaapp.core.net.ModelObserver;
import duia.duiaapp.core.net.MultiServiceFactory;
import duia.duiaapp.core.net.ResultCallback;

import java.util.List;

/**
 * Holds no fields, so one instance can serve overlapping calls.
 */
public class MyNewsModel {

    //获取消息列表
    public List<MyNewsBean> loadNews(int pageId, int userId, final ResultCallback callback) {
        // pageId and userId go to getAllMessages unchanged, so the page requested is whatever
        // number the caller passes.
        MultiServiceFactory.createKetangService(ClassService.class)
                .getAllMessages(pageId, userId)
                .compose(IoMainTransformer.<List<MyNewsBean>>ioMainTransformer())
                .subscribe(new ModelObserver<List<MyNewsBean>>() {
                    @Override
                    protected void onSuccess(List<MyNewsBean> myNewsBean) {
                        handleNewsList(myNewsBean);
                    }

                    // The list is forwarded without filtering, so an empty page reaches onData
                    // like any other.
                    protected void handleNewsList(List<MyNewsBean> myNewsBean) {
                        callback.onData(myNewsBean);
                    }

                    @Override
                    public void onError(Throwable e) {
                        // The base observer's error handling runs before the caller hears of the
                        // failure.
                        super.onError(e);
                        callback.onFailure(e);
                    }

                    @Override
                    protected void onException(BaseModel baseModel) {
                        // The base handling runs first, then the BaseModel goes to onModel so the
                        // caller can react to a reply that the observer routed to onException.
                        super.onException(baseModel);
                        callback.onModel(baseModel);
                    }
                });
        // Reached right after subscribing, before any reply can arrive.
        return null;
    }

    //删除所有消息
    public void deleteAllNews(int userId, final ResultCallback callback) {
        // Deletes every message of userId. The String body is passed to onData and is not
        // inspected here.
        MultiServiceFactory.createKetangService(ClassService.class)
                .delAllMessages(userId)
                .compose(IoMainTransformer.<String>ioMainTransformer())
                .subscribe(new ModelObserver<String>() {
                    @Override
                    protected void onSuccess(String string) {
                        handleString(string);
                    }

                    protected void handleString(String string) {
                        callback.onData(string);
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        callback.onFailure(e);
                    }

                    @Override
                    protected void onException(BaseModel baseModel) {
                        super.onException(baseModel);
                        callback.onModel(baseModel);
                    }
                });
    }

    //把所有消息都标为已读
    public void markAllAsRead(int userId, final ResultCallback callback) {
        // Follows the same flow as deleteAllNews but calls readAllMessages. The local read flags
        // change only in whatever the caller's onData does.
        MultiServiceFactory.createKetangService(ClassService.class)
                .readAllMessages(userId)
                .compose(IoMainTransformer.<String>ioMainTransformer())
                .subscribe(new ModelObserver<String>() {
                    @Override
                    protected void onSuccess(String string) {
                        handleString(string);
                    }

                    protected void handleString(String string) {
                        callback.onData(string);
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        callback.onFailure(e);
                    }

                    @Override
                    protected void onException(BaseModel baseModel) {
                        super.onException(baseModel);
                        callback.onModel(baseModel);
                    }
                });
    }

    //获取消息详情
    public MyNewsBean getNewsDetail(int id, final ResultCallback callback) {
        // readMessage takes a message id rather than a user id, and its single MyNewsBean reply
        // goes to onData.
        MultiServiceFactory.createKetangService(ClassService.class)
                .readMessage(id)
                .compose(IoMainTransformer.<MyNewsBean>ioMainTransformer())
                .subscribe(new ModelObserver<MyNewsBean>() {
                    @Override
                    protected void onSuccess(MyNewsBean myNewsBean) {
                        handleNewsDetail(myNewsBean);
                    }

                    protected void handleNewsDetail(MyNewsBean myNewsBean) {
                        callback.onData(myNewsBean);
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        callback.onFailure(e);
                    }

                    @Override
                    protected void onException(BaseModel baseModel) {
                        super.onException(baseModel);
                        callback.onModel(baseModel);
                    }
                });
        return null;
    }
}
