/*
 * Sends the three form fields to the recruit service through submitApplication and tells the view
 * how the call ended. The view gets showWait before the request and hideWait once for whichever
 * outcome arrives. Success gives an empty tip. A server error gives the server's state info, or a
 * failure notice when that is empty. Any other error gives a network notice.
 */
package com.evdanix.recruit.ui.company.presenter;

import com.evdanix.recruit.api.RecruitApi;
import com.evdanix.recruit.ui.company.contract.CompanyContract;

import duia.duiaapp.core.net.BaseModel;
import duia.duiaapp.core.net.IoMainTransformer;
import duia.duiaapp.core.net.ModelObserver;
import duia.duiaapp.core.net.MultiServiceFactory;
import duia.duiaapp.core.utils.CommonUtils;

/**
 * Sends the company join application (company name, contact person, phone) to the recruit service.
 */
public class CompanyPresenter {

    private CompanyContract.CompanyView view;

    public CompanyPresenter(CompanyContract.CompanyView view) {
        this.view = view;
    }

    public void submit(String name, String person, String phone) {
        // An empty tip keeps the dialog's default text.
        view.showWait("");
        MultiServiceFactory.createZhaopinService(RecruitApi.class)
                .submitApplication(name, person, phone)
                .compose(IoMainTransformer.<String>ioMainTransformer())
                .subscribe(new ModelObserver<String>() {
                    @Override
                    protected void onSuccess(String result) {
                        // An empty tip tells the view the application was saved.
                        view.hideWait("");
                    }

                    @Override
                    protected void onException(BaseModel baseModel) {
                        super.onException(baseModel);
                        // The fallback text says the information could not be submitted; it is
                        // used only when the server sends no state info.
                        view.hideWait(CommonUtils.isStringNotEmpty(baseModel.getStateInfo())
                                ? baseModel.getStateInfo() : "信息提交失败");
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        // The tip asks the user to check the network.
                        view.hideWait("请检查您的网络");
                    }
                });
    }
}
