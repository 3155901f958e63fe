/*
 * Builds a sorted study-direction hierarchy from the local database and hands it to a SkuSorter
 * callback. The query orders the directions, and each direction's colleges are then sorted by
 * orderNum.
 */
package com.evdanix.duiaapp.home.loader;

import duia.duiaapp.core.dao.StudyDirectionSkuEntityDao;
import duia.duiaapp.core.helper.DaoSessionHolder;
import duia.duiaapp.core.model.CollegeSkuEntity;
import duia.duiaapp.core.model.SingleSkuEntity;
import duia.duiaapp.core.model.StudyDirectionSkuEntity;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/**
 * 学习方向 对应的人群 项目排序
 * */

public class StudyDirectionSorter implements SkuSorter {


    /**
     * Reads study directions from the local database. It hands the callback new entries built from
     * them, with each entry's colleges reordered by orderNum. With no rows it returns false and
     * never calls the callback. onLoadFailed is not called on either path.
     */
    @Override
    public boolean sort(final SkuSorter.SortCallback callback) {

        // The query already returns directions in ascending OrderNum, so only the nested lists
        // need sorting here.
        List<StudyDirectionSkuEntity> list = DaoSessionHolder.getInstance().getDaoSession()
                .getStudyDirectionSkuEntityDao().queryBuilder()
                .orderAsc(StudyDirectionSkuEntityDao.Properties.OrderNum)
                .list();

        if(list != null && list.size() > 0){
            final List<StudyDirectionSkuEntity> newList = new ArrayList<>();

            for(int i = 0;i < list.size(); ++i){
                // Each row is wrapped in a new StudyDirectionSkuEntity before its children are
                // sorted, and that new entry is what goes into newList.
                StudyDirectionSkuEntity direction = new StudyDirectionSkuEntity(list.get(i));
                List<CollegeSkuEntity> colleges = direction.getChildrenList();
                Collections.sort(colleges, new Comparator() {
                    @Override
                    public int compare(Object o1, Object o2) {
                        return compareByOrderNum((CollegeSkuEntity)o1,(CollegeSkuEntity)o2);
                    }

                    public int compareByOrderNum(CollegeSkuEntity o1,CollegeSkuEntity o2) {
                        // Integer.compare avoids the overflow a subtraction could hit with extreme
                        // orderNum values, and Collections.sort is stable, so colleges with equal
                        // orderNum keep their relative order.
                        return Integer.compare(o1.getOrderNum(), o2.getOrderNum());
                    }
                });
                newList.add(direction);

                for (int j = 0;j < direction.getChildrenList().size(); ++j) {
                    CollegeSkuEntity college = new CollegeSkuEntity(direction.getChildrenList().get(j));
                    List<SingleSkuEntity> singleSkus = college.getChildrenList();
                    Collections.sort(singleSkus, new Comparator() {
                        @Override
                        public int compare(Object o1, Object o2) {
                            return compareByOrderNum((SingleSkuEntity)o1,(SingleSkuEntity)o2);
                        }

                        public int compareByOrderNum(SingleSkuEntity o1,SingleSkuEntity o2) {
                            return Integer.compare(o1.getOrderNum(), o2.getOrderNum());
                        }
                    });
                }
            }

            // The callback runs on the caller's thread before sort returns true.
            callback.onSuccess(newList);
            return true;
        }

        return false;
    }
}
