/*
 * These are the results a presenter hands to the list: a loaded page, a server-reported failure,
 * or a thrown error.
 */
package com.evdanix.community.ui.replay.replyme.view;

import com.evdanix.community.entity.ReplyMeBean;

import duia.duiaapp.core.net.BaseModel;

import java.util.List;

public interface ReplyMeView {
    void onSuccess(List<ReplyMeBean> model);
    void onException(BaseModel model);
    void onError(Throwable e);
}
