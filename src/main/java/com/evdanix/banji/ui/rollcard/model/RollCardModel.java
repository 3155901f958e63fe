package com.evdanix.banji.ui.rollcard.model;

import com.evdanix.banji.api.ClassService;
import com.evdanix.banji.entity.SchoolInfoBean;

import duia.duiaapp.core.impl.RequestResultListener;
import duia.duiaapp.core.net.BaseModel;
import duia.duiaapp.core.net.IoMainTransformer;
import duia.duiaapp.core.net.ModelObserver;
import duia.duiaapp.core.net.MultiServiceFactory;

import com.evdanix.banji.ui.rollcard.contract.RollCardContract;

/**
 * Sends the form to the server; the outcome comes back through a RequestResultListener, which the
 * presenter uses as its save callback.
 */
public class RollCardModel implements RollCardContract.Model {

    @Override
    public void save(SchoolInfoBean schoolInfoBean, final RequestResultListener listener) {
        MultiServiceFactory.createKetangService(ClassService.class)
                .updateStudentInfo(Long.valueOf(schoolInfoBean.getId()), schoolInfoBean.getName(), schoolInfoBean.getSex(),
                        schoolInfoBean.getBirthdate(), schoolInfoBean.getDegree(), schoolInfoBean.getDegreeId(),
                        schoolInfoBean.getProvince(), schoolInfoBean.getProvinceId(), schoolInfoBean.getCity(),
                        schoolInfoBean.getCityId(), schoolInfoBean.getProfession(), schoolInfoBean.getProfessionId(),
                        schoolInfoBean.getMaritalStatus(), schoolInfoBean.getMaritalStatusId(),
                        schoolInfoBean.getLevel(), schoolInfoBean.getLevelId(), schoolInfoBean.getRecommendWork())
                .compose(IoMainTransformer.ioMainTransformer())
                .subscribe(new ModelObserver<String>() {
                    @Override
                    protected void onSuccess(String result) {
                        // Success is reported as onSuccess; the presenter ignores the result
                        // string and treats this call as "saved".
                        listener.onSuccess(result, 0, false);
                    }

                    @Override
                    protected void onException(BaseModel baseModel) {
                        // Both server-reported failures and transport errors end in onFailure,
                        // which the presenter reads as "save failed".
                        super.onException(baseModel);
                        listener.onFailure(0, false);
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        listener.onFailure(0, false);
                    }
                });
    }
}
