/*
 * Reads and changes the stored subjects of one SKU through the TKSubjectEntityDao from the shared
 * DaoSession held by DaoSessionHolder. Queries filter on SkuId. Results are handed back as new
 * TKSubjectEntity objects built from each row rather than the DAO's own instances. selectSubject
 * reuses querySubjectsBySku, then writes the changed selection flags back in one transaction.
 */
package com.evdanix.duiaapp.home.subject;

import duia.duiaapp.core.dao.TKSubjectEntityDao;
import duia.duiaapp.core.helper.DaoSessionHolder;
import duia.duiaapp.core.model.TKSubjectEntity;

import java.util.ArrayList;
import java.util.List;

public class SubjectEntityQuery {

    /**
     * Rows are ordered ascending by DestNum; an SKU with no subjects yields an empty list.
     */
    public static List<TKSubjectEntity> querySubjectsBySku(long skuId) {
        TKSubjectEntityDao subjectEntityDao = DaoSessionHolder.getInstance().getDaoSession().getTKSubjectEntityDao();
        List<TKSubjectEntity> datas = subjectEntityDao.queryBuilder()
                .where(TKSubjectEntityDao.Properties.SkuId.eq(skuId))
                .orderAsc(TKSubjectEntityDao.Properties.DestNum)
                .list();
        List<TKSubjectEntity> datasCopy = new ArrayList<>();
        for (TKSubjectEntity subject : datas) {
            datasCopy.add(new TKSubjectEntity(subject));
        }
        return datasCopy;
    }

    /**
     * Returns null unless exactly one row for the SKU is selected, so both zero and several
     * selected rows give null.
     */
    public static TKSubjectEntity findSelectedSubject(long skuId) {
        TKSubjectEntityDao subjectEntityDao = DaoSessionHolder.getInstance().getDaoSession().getTKSubjectEntityDao();
        List<TKSubjectEntity> list = subjectEntityDao.queryBuilder()
                .where(TKSubjectEntityDao.Properties.SkuId.eq(skuId)
                        , TKSubjectEntityDao.Properties.IsSelect.eq(true))
                .list();
        if (list != null && list.size() == 1) {
            TKSubjectEntity data = new TKSubjectEntity(list.get(0));
            return data;
        }
        return null;
    }

    /**
     * Marks the row whose id equals willSelectId as selected and all others as unselected; if no
     * id matches, every row ends up unselected.
     */
    public static List<TKSubjectEntity> selectSubject(long skuId, long willSelectId) {
        TKSubjectEntityDao subjectEntityDao = DaoSessionHolder.getInstance().getDaoSession().getTKSubjectEntityDao();
        List<TKSubjectEntity> datas = querySubjectsBySku(skuId);

        List<TKSubjectEntity> datasCopy = new ArrayList<>();
        if (datas != null && datas.size() > 0) {

            for (TKSubjectEntity subject : datas) {
                if (subject.getId() == willSelectId) {
                    subject.setIsSelect(true);
                } else {
                    subject.setIsSelect(false);
                }
            }
            // Every row is updated in one transaction, including rows whose flag did not change.
            subjectEntityDao.updateInTx(datas);

            for (TKSubjectEntity subject : datas) {
                datasCopy.add(new TKSubjectEntity(subject));
            }
        }

        // Empty when the SKU has no subjects, in which case nothing is written.
        return datasCopy;
    }

    /**
     * Removes every subject of the SKU in one transaction; when there are none, the DAO is not
     * called.
     */
    public static void deleteBySku(long skuId) {
        TKSubjectEntityDao subjectEntityDao = DaoSessionHolder.getInstance().getDaoSession().getTKSubjectEntityDao();
        List<TKSubjectEntity> datas = subjectEntityDao.queryBuilder()
                .where(TKSubjectEntityDao.Properties.SkuId.eq(skuId))
                .list();
        if (datas != null && datas.size() > 0) {
            subjectEntityDao.deleteInTx(datas);
        }
    }
}
