/*
 * Network calls used by the answer presenter. loadAnswers fetches one page of answers and forwards
 * the outcome to a ResultCallback. loadMyClasses fetches the user's class list and only rewrites
 * the local VipClassEntity table. Responses arrive through ModelObserver after IoMainTransformer,
 * and each override calls the ModelObserver base method before its own handling.
 */
package com.evdanix.banji.ui.myclass.model;

import com.evdanix.banji.api.ClassService;
import com.evdanix.community.api.CommunityApi;
import com.evdanix.community.entity.AllAnswerBean;

import duia.duiaapp.core.dao.VipClassEntityDao;
import duia.duiaapp.core.helper.DaoSessionHolder;
import duia.duiaapp.core.helper.LoginUserManager;
import duia.duiaapp.core.model.MyClassBean;
import duia.duiaapp.core.model.VipClassEntity;
import duia.duiaapp.core.net.BaseModel;
import duia.duiaapp.core.net.IoMainTransformer;
import duia.duiaapp.core.net.ModelObserver;
import duia.duiaapp.core.net.MultiServiceFactory;
import duia.duiaapp.core.net.ResultCallback;

import java.util.ArrayList;
import java.util.List;

public class ClassRemoteSource {
    public void loadAnswers(int category, long categoryId, long problemId, int pageNum, final ResultCallback<List<AllAnswerBean>> callback) {
        MultiServiceFactory.createClassBbsService(CommunityApi.class).getAnswerList(category, categoryId, problemId, pageNum).compose(IoMainTransformer.ioMainTransformer()).subscribe(new ModelObserver() {
            @Override
            protected void onSuccess(Object result) {
                handleAnswers((List<AllAnswerBean>) result);
            }

            protected void handleAnswers(List<AllAnswerBean> list) {
                // The list goes to onData as received, including null or empty, so the callback
                // has to handle both.
                callback.onData(list);
            }

            @Override
            protected void onException(BaseModel model) {
                super.onException(model);
                // Server-side failures arrive here as a BaseModel and go to onModel; transport
                // errors go to onFailure instead.
                callback.onModel(model);
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
                callback.onFailure(e);
            }
        });
    }

    public void loadMyClasses() {
        // Unlike ClassModelImpl.refreshClasses, this uses createKetangPrimaryService and notifies
        // no one; its only effect is the cache rewrite.
        MultiServiceFactory.createKetangPrimaryService(ClassService.class).getMyClassList(LoginUserManager.getInstance().getUserId(), LoginUserManager.getInstance().getStudentId()).compose(IoMainTransformer.ioMainTransformer()).subscribe(new ModelObserver() {
            @Override
            protected void onSuccess(Object result) {
                handleMyClasses((List<MyClassBean>) result);
            }

            protected void handleMyClasses(List<MyClassBean> list) {
                if (list != null && list.size() > 0) {
                    List<VipClassEntity> entities = new ArrayList<>();
                    for (MyClassBean bean : list) {
                        VipClassEntity entity = new VipClassEntity(bean);
                        entities.add(entity);
                    }
                    VipClassEntityDao dao = DaoSessionHolder.getInstance().getDaoSession().getVipClassEntityDao();
                    // Clearing the table before inserting drops classes the server no longer
                    // returns. An empty or null response skips this block, so the old cache stays.
                    dao.deleteAll();
                    dao.insertOrReplaceInTx(entities);
                }
            }

            @Override
            protected void onException(BaseModel model) {
                // Failures only run the base handling; the cached table is left as it was.
                super.onException(model);
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
            }
        });
    }
}
