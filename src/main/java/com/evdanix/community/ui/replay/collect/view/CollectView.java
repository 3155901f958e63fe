package com.evdanix.community.ui.replay.collect.view;

import com.evdanix.community.entity.CollectBean;

import duia.duiaapp.core.net.BaseModel;

import java.util.List;

/**
 * Outcomes of a collect-list load: a page of beans, a server-side error model, or a thrown
 * failure.
 */
public interface CollectView {
    void onSuccess(List<CollectBean> collectBeanList);
    void onException(BaseModel model);
    void onError(Throwable e);
}
