/*
 * Runs one save of the roll card form between the view and RollCardModel. saveInfo checks
 * connectivity, shows the wait dialog and passes itself to the model as the listener. The outcome
 * comes back to onSuccess or onFailure, and each of them ends in view.hideWait.
 */
package com.evdanix.banji.ui.rollcard.presenter;

import com.evdanix.banji.R;
import com.evdanix.banji.entity.SchoolInfoBean;
import com.evdanix.banji.ui.rollcard.contract.RollCardContract;
import com.evdanix.banji.ui.rollcard.model.RollCardModel;

import duia.duiaapp.core.helper.AppContextHolder;
import duia.duiaapp.core.impl.RequestResultListener;

import com.evdanix.library.duia_utils.NetworkUtils;

/**
 * Implements RequestResultListener only to receive the model's save result: onSuccess means success
 * and onFailure means failure.
 */
public class RollCardPresenter implements RequestResultListener {
    private RollCardContract.View view;
    private RollCardContract.Model model;

    public RollCardPresenter(RollCardContract.View view) {
        this.view = view;
        this.model = new RollCardModel();
    }


    public void saveInfo(SchoolInfoBean schoolInfoBean) {
        if (!NetworkUtils.isConnected(AppContextHolder.getApplication())) {
            // Offline, the model is never called, and the error text reaches hideWait so the view
            // shows it as a message.
            view.hideWait(AppContextHolder.getApplication().getString(R.string.str_duia_d_net_error_tip));
        } else {
            view.showWait("保存中...");
            model.save(schoolInfoBean, this);
        }
    }

    @Override
    public void onFailure(int code, boolean isSelect) {
        view.hideWait("保存失败");
    }

    @Override
    public void onSuccess(Object data, int code, boolean isSelect) {
        // Empty text is the view's success signal, which is what lets the activity tell this call
        // apart from the failure text above.
        view.hideWait("");
    }

    @Override
    public void onEmpty(int code, boolean refreshData) {

    }
}
