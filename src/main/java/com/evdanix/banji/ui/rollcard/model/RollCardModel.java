package com.evdanix.banji.ui.rollcard.model;

import com.evdanix.banji.api.ClassService;
import com.evdanix.banji.entity.SchoolInfoBean;

import duia.duiaapp.core.impl.TabSelectListener;
import duia.duiaapp.core.net.BaseModel;
import duia.duiaapp.core.net.IoMainTransformer;
import duia.duiaapp.core.net.ModelObserver;
import duia.duiaapp.core.net.MultiServiceFactory;

import com.evdanix.banji.ui.rollcard.contract.RollCardContract;

/**
 * Sends the form to the server; the outcome comes back through a TabSelectListener, which the
 * presenter uses as its save callback.
 */
public class RollCardModel implements RollCardContract.Model {

    @Override
    public void save(SchoolInfoBean schoolInfoBean, final TabSelectListener listener) {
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
                        // Success is reported as onTabChanged; the presenter ignores the result
                        // string and treats this call as "saved".
                        listener.onTabChanged(result, 0, false);
                    }

                    @Override
                    protected void onException(BaseModel baseModel) {
                        // Both server-reported failures and transport errors end in setTabEnabled,
                        // which the presenter reads as "save failed".
                        super.onException(baseModel);
                        listener.setTabEnabled(0, false);
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        listener.setTabEnabled(0, false);
                    }
                });
    }
}
