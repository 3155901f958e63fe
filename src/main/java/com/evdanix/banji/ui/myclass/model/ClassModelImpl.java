/*
 * Supplies the class list for the class screen from two sources: loadClasses reads the local
 * VipClassEntity table, and refreshClasses fetches the user's classes from the network, rewrites
 * that table and reports the result. Both report through RequestResultListener with code 16715793.
 * Both also pass the loaded flag, which only loadClasses sets, so callers get the cached list
 * first and then a refresh.
 */
package com.evdanix.banji.ui.myclass.model;

import com.evdanix.banji.api.ClassService;
import com.evdanix.banji.ui.myclass.contract.ClassContract;

import duia.duiaapp.core.dao.VipClassEntityDao;
import duia.duiaapp.core.helper.DaoSessionHolder;
import duia.duiaapp.core.helper.LoginUserManager;
import duia.duiaapp.core.impl.RequestResultListener;
import duia.duiaapp.core.model.MyClassBean;
import duia.duiaapp.core.model.VipClassEntity;
import duia.duiaapp.core.net.BaseModel;
import duia.duiaapp.core.net.IoMainTransformer;
import duia.duiaapp.core.net.ModelObserver;
import duia.duiaapp.core.net.MultiServiceFactory;

import java.util.ArrayList;
import java.util.List;

public class ClassModelImpl implements ClassContract.ClassModel {
    /**
     * True when the most recent loadClasses found cached rows, and false if loadClasses was never
     * called. refreshClasses passes it as hasData so the listener can tell whether a list is
     * already shown.
     */
    private boolean loaded;

    @Override
    public void loadClasses(final RequestResultListener listener) {
        List<VipClassEntity> entities = DaoSessionHolder.getInstance().getDaoSession().getVipClassEntityDao().loadAll();
        if (entities != null && entities.size() > 0) {
            loaded = true;
            listener.onSuccess(entities, 16715793, loaded);
        } else {
            loaded = false;
        }
    }

    @Override
    public void refreshClasses(final RequestResultListener listener) {
        MultiServiceFactory.createKetangService(ClassService.class).getMyClassList(LoginUserManager.getInstance().getUserId(), LoginUserManager.getInstance().getStudentId()).compose(IoMainTransformer.ioMainTransformer()).subscribe(new ModelObserver() {
            @Override
            protected void onSuccess(Object result) {
                handleClasses((List<MyClassBean>) result);
            }

            protected void handleClasses(List<MyClassBean> beans) {
                // Example: the cache had 3 rows, so loaded is true, and the server returns an
                // empty list. onEmpty(16715793, true) fires and the cached table is left
                // untouched.
                if (beans != null && beans.size() > 0) {
                    List<VipClassEntity> entities = new ArrayList<>();
                    for (MyClassBean bean : beans) {
                        VipClassEntity entity = new VipClassEntity(bean);
                        entities.add(entity);
                    }

                    //缓存
                    VipClassEntityDao dao = DaoSessionHolder.getInstance().getDaoSession().getVipClassEntityDao();
                    dao.deleteAll();
                    dao.insertOrReplaceInTx(entities);

                    listener.onSuccess(entities, 16715793, loaded);
                } else {
                    listener.onEmpty(16715793, loaded);
                }
            }

            @Override
            protected void onException(BaseModel model) {
                super.onException(model);
                listener.onFailure(16715793, loaded);
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
                listener.onFailure(16715793, loaded);
            }
        });
    }
}
