/*
 * These are the results a presenter hands to the reply list: a loaded page, a server-reported
 * failure, or a thrown error.
 */
package com.evdanix.community.ui.replay.myreply.view;

import com.evdanix.community.entity.MyReplyBean;

import duia.duiaapp.core.net.BaseModel;

import java.util.List;

public interface MyReplyView {
    void onSuccess(List<MyReplyBean> model);
    void onException(BaseModel model);
    void onError(Throwable e);
}
