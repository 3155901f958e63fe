/*
 * Drives a MockExamView from MockExamModel. loadMockExam fetches from the server and moves the
 * view through the LOADING, SUCCESS and RELOAD states. requestMockExam rebuilds the request's
 * cache key and shows the cached response without touching the loading state. Network callbacks
 * check the view for null, because detachView clears it and results that arrive afterwards must be
 * dropped.
 */
package com.evdanix.banji.ui.mockexam.presenter;

import com.evdanix.banji.entity.ClassMockExamsBean;
import com.evdanix.banji.entity.MockExamBean;
import com.evdanix.banji.ui.classhomepage.item.ClassMockExamHelper;
import com.evdanix.banji.ui.mockexam.model.MockExamModel;
import com.evdanix.banji.ui.mockexam.view.MockExamView;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.networkbench.agent.impl.instrumentation.NBSGsonInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

import duia.duiaapp.core.helper.AppEnvironment;
import duia.duiaapp.login.core.base.DActivity;
import duia.duiaapp.login.core.net.HttpCacheStore;
import duia.duiaapp.core.net.BaseModel;
import duia.duiaapp.core.net.ResultCallback;
import duia.duiaapp.core.utils.CommonUtils;

import java.lang.reflect.Type;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

@NBSInstrumented
public class MockExamPresenter {
    private MockExamModel model;
    private MockExamView view;
    public MockExamPresenter(MockExamView view){
        this.model = new MockExamModel();
        this.view = view;
    }
    public MockExamBean loadMockExam(int classId,int userId,int skuId){
        view.setLoadingLayoutState(DActivity.LOADING);
        return model.fetchMockExam(classId, userId, skuId, new ResultCallback<MockExamBean>() {
            @Override
            public void onData(MockExamBean data) {
                if(view!=null) {
                    view.setLoadingLayoutState(DActivity.SUCCESS);
                    List<ClassMockExamsBean> classMockExamsBeen = data.getClassMockExams();
                    // An empty list sets only SUCCESS and never calls setListData, so the EMPTY
                    // state is not shown from here.
                    if(CommonUtils.isListNotEmpty(classMockExamsBeen)) {
                        // The list goes through ClassMockExamHelper.sortByExamStart after the
                        // model's own sortExams has run.
                        view.setListData(ClassMockExamHelper.sortByExamStart(classMockExamsBeen));
                    }
                }
            }

            @Override
            public void onModel(BaseModel data) {
                if(view!=null) {
                    // A server error model and a transport failure both end in the same RELOAD
                    // state.
                    view.setLoadingLayoutState(DActivity.RELOAD);
                }
            }

            @Override
            public void onFailure(Throwable e) {
                if(view!=null) {
                    view.setLoadingLayoutState(DActivity.RELOAD);
                }
            }
        });
    }
    // 无网络时从缓存读取模考数据
    public void requestMockExam(int classId,int userId,int skuId){
        // The key is rebuilt from the base URL, the request path and the three ids as strings; for
        // example, classId 12 becomes "12". The cache is then read under that key.
        String key = AppEnvironment.getKetangBaseUrl()+"classes/classMockExam";
        Map<String,String> params = new HashMap<>();
        params.put("classId","" + classId);
        params.put("userId","" + userId);
        params.put("skuId","" + skuId);
        String urlKey = HttpCacheStore.buildCacheKey(key, params);
        Gson gson = new Gson();
        BaseModel<MockExamBean> baseModel = null;
        String urlcache = HttpCacheStore.getCache(urlKey);
        Type type =  new TypeToken<BaseModel<MockExamBean>>(){}.getType();
        // The cached JSON is parsed as the whole response wrapper, and only its resInfo payload is
        // used.
        baseModel = NBSGsonInstrumentation.fromJson(gson, urlcache, type);
        if(baseModel != null && baseModel.getResInfo()!=null) {
            MockExamBean listBean = baseModel.getResInfo();
            // Cached data gets the same record merge and start-time ordering as a fresh server
            // response.
            model.sortExams(listBean);
            List<ClassMockExamsBean> classMockExamsBeen = listBean.getClassMockExams();
            // With no cached exams, nothing is shown and the loading state is left unchanged.
            if(CommonUtils.isListNotEmpty(classMockExamsBeen)) {
                view.setListData(classMockExamsBeen);
            }
        }
    }

    public void detachView(){
        // After this call, pending network callbacks skip the view.
        view = null;
    }
}
