/*
 * Loads a class's mock exam data from the server through IoMainTransformer and reports the outcome
 * to a ResultCallback. Success goes to onData, a server error model to onModel, and a thrown error
 * to onFailure. Before onData, sortExams attaches to each exam its matching record and orders the
 * exams by start time. The presenter also calls sortExams on its own for cached data.
 */
package com.evdanix.banji.ui.mockexam.model;

import com.evdanix.banji.api.ClassService;
import com.evdanix.banji.entity.ClassMockExamRecordBean;
import com.evdanix.banji.entity.ClassMockExamsBean;
import com.evdanix.banji.entity.MockExamBean;

import duia.duiaapp.core.net.BaseModel;
import duia.duiaapp.core.net.IoMainTransformer;
import duia.duiaapp.core.net.ModelObserver;
import duia.duiaapp.core.net.MultiServiceFactory;
import duia.duiaapp.core.net.ResultCallback;
import duia.duiaapp.core.utils.CommonUtils;

import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class MockExamModel {
    /**
     * Returns right away with the local still null, so the fetched data reaches callers only
     * through the callback.
     */
    public MockExamBean fetchMockExam(int classId,int userId,int skuId,final ResultCallback callback){
        MockExamBean mockExamBean = null;
        MultiServiceFactory.createKetangService(ClassService.class)
                .getClassMockExam(classId, userId, skuId)
                .compose(IoMainTransformer.<MockExamBean>ioMainTransformer())
                .subscribe(new ModelObserver<MockExamBean>() {
                    @Override
                    protected void onSuccess(MockExamBean entity) {
                        handleResult(entity);
                    }

                    @Override
                    public void onSubscribe(Disposable d) {
                        super.onSubscribe(d);
                    }

                    protected  void handleResult(MockExamBean entity){
                        sortExams(entity);
                        callback.onData(entity);
                    }

                    @Override
                    protected void onException(BaseModel baseModel) {
                        super.onException(baseModel);
                        callback.onModel(baseModel);
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        callback.onFailure(e);
                    }
                });
        return mockExamBean;
    }

    public void sortExams(MockExamBean examBean){
        // Returns without any change when the bean is null or either list fails isListNotEmpty.
        // Without records, the exams are therefore neither matched nor reordered.
        if(examBean == null || !CommonUtils.isListNotEmpty(examBean.getClassMockExams()) || !CommonUtils.isListNotEmpty(examBean.getClassMockExamRecord()))
            return ;
        // Records are keyed by getC(). When two records share a key, the later one wins.
        Map<Integer,ClassMockExamRecordBean> maps = new HashMap<>();
        for(ClassMockExamRecordBean recordBean:examBean.getClassMockExamRecord()){
            maps.put(recordBean.getC(),recordBean);
        }
        for(int i=0;i<examBean.getClassMockExams().size();i++){
            // An exam whose id has no record keeps whatever record bean it already held.
            if(maps.keySet().contains(examBean.getClassMockExams().get(i).getId())){
                examBean.getClassMockExams().get(i).setClassMockExamRecordBean(maps.get(examBean.getClassMockExams().get(i).getId()));
            }
        }
        //按时间排序
        List<ClassMockExamsBean> list = new ArrayList<>();
        list.addAll(examBean.getClassMockExams());
        // Sorts ascending by start time. For example, exams starting at 200 and 100 come out as
        // 100 then 200. Long.compare avoids the overflow that subtracting two longs could give.
        Collections.sort(list, new Comparator<ClassMockExamsBean>() {
            @Override
            public int compare(ClassMockExamsBean o1, ClassMockExamsBean o2) {
                return Long.compare(o1.getExamStartTime(),o2.getExamStartTime());
            }
        });
        // The sorted copy replaces the bean's list, and the old list object is left in its former
        // order.
        examBean.setClassMockExams(list);
    }
}
