/*
 * Implements the school-profile model against the ClassService remote API. Each method builds a
 * service through MultiServiceFactory, applies the shared IoMainTransformer and subscribes a
 * ModelObserver whose hooks pass the outcome to the caller's ResultCallback. Success goes to
 * onData, a server error response goes to onModel and a thrown error goes to onFailure, each after
 * the observer's base handling has run. No state is kept between calls.
 */
package com.evdanix.banji.ui.school.model;

import com.evdanix.banji.api.ClassService;
import com.evdanix.banji.entity.SchoolInfoBean;

import duia.duiaapp.core.helper.LoginUserManager;
import duia.duiaapp.core.model.RollCardInfoEntity;
import duia.duiaapp.core.net.BaseModel;
import duia.duiaapp.core.net.IoMainTransformer;
import duia.duiaapp.core.net.ModelObserver;
import duia.duiaapp.core.net.MultiServiceFactory;
import duia.duiaapp.core.net.ResultCallback;

public class SchoolInfoModelImpl implements SchoolInfoModel{
    @Override
    public void updateSchoolInfo(final SchoolInfoBean entity, final ResultCallback callback) {
        // The bean is flattened into one argument per field, with each display value paired with
        // its id (degree, province, city, profession, marital status, level), so the argument
        // order must match ClassService.updateStudentInfo.
        MultiServiceFactory.createKetangService(ClassService.class)
                .updateStudentInfo(entity.getId(),
                        entity.getName(),
                        entity.getSex(),
                        entity.getBirthdate(),
                        entity.getDegree(),
                        entity.getDegreeId(),
                        entity.getProvince(),
                        entity.getProvinceId(),
                        entity.getCity(),
                        entity.getCityId(),
                        entity.getProfession(),
                        entity.getProfessionId(),
                        entity.getMaritalStatus(),
                        entity.getMaritalStatusId(),
                        entity.getLevel(),
                        entity.getLevelId(),
                        entity.getRecommendWork()
                        )
                .compose(IoMainTransformer.<String>ioMainTransformer())
                .subscribe(new ModelObserver<String>() {
                    @Override
                    protected void onSuccess(String s) {
                        onSaved(s);
                    }

                    protected void onSaved(String s) {
                        // The caller gets back the same entity it submitted rather than the
                        // server's string reply, so its local copy stands as the saved state.
                        callback.onData(entity);
                    }

                    @Override
                    protected void onException(BaseModel response) {
                        // The base handler runs before the callback is told, so any shared
                        // handling in ModelObserver happens first; onError below follows the same
                        // order.
                        super.onException(response);
                        callback.onModel(response);
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        callback.onFailure(e);
                    }
                });
    }

    @Override
    public void loadSchoolInfo(long studentId, final ResultCallback callback) {
        MultiServiceFactory.createKetangService(ClassService.class)
                .getStudent(LoginUserManager.getInstance().getUserId())
                .compose(IoMainTransformer.<RollCardInfoEntity>ioMainTransformer())
                .subscribe(new ModelObserver<RollCardInfoEntity>() {
                    @Override
                    protected void onSuccess(RollCardInfoEntity entity) {
                        onEntity(entity);
                    }

                    protected void onEntity(RollCardInfoEntity entity) {
                        // The server's RollCardInfoEntity is wrapped in a SchoolInfoBean here, so
                        // on success the callback receives the bean type and not the raw entity.
                        callback.onData(new SchoolInfoBean(entity));
                    }

                    @Override
                    protected void onException(BaseModel response) {
                        super.onException(response);
                        callback.onModel(response);
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        callback.onFailure(e);
                    }
                });
    }
}
