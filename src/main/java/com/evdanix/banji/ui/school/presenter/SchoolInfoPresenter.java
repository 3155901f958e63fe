/*
 * Connects a SchoolInfoView to the school-profile model: it loads the profile into the view, and
 * it saves edits, then shows a centered success toast and closes the view. It creates its own
 * SchoolInfoModelImpl. detachView clears the view it holds, and after that, results from requests
 * still in flight no longer reach the screen.
 */
package com.evdanix.banji.ui.school.presenter;

import com.evdanix.banji.entity.SchoolInfoBean;
import com.evdanix.banji.ui.school.model.SchoolInfoModel;
import com.evdanix.banji.ui.school.model.SchoolInfoModelImpl;
import com.evdanix.banji.ui.school.view.SchoolInfoView;

import duia.duiaapp.core.helper.ToastHelper;
import duia.duiaapp.core.net.BaseModel;
import duia.duiaapp.core.net.ResultCallback;

public class SchoolInfoPresenter {
    SchoolInfoModel model;
    SchoolInfoView view;

    public SchoolInfoPresenter(SchoolInfoView view) {
        this.view = view;
        this.model = new SchoolInfoModelImpl();
    }
    public void saveSchoolInfo(SchoolInfoBean entity){
        model.updateSchoolInfo(entity, new ResultCallback<SchoolInfoBean>() {
            @Override
            public void onData(SchoolInfoBean s) {
                // The null check covers a response that arrives after detachView, when the screen
                // may already be gone; the load callback below checks the same way.
                if(view!=null){
                    ToastHelper.showCenter("修改成功");
                    view.finishView();
                }
            }

            @Override
            public void onModel(BaseModel response) {

            }

            @Override
            public void onFailure(Throwable e) {

            }
        });
    }
    public void loadSchoolInfo(long studentId){
        model.loadSchoolInfo(studentId, new ResultCallback<SchoolInfoBean>() {
            @Override
            public void onData(SchoolInfoBean s) {
                if(view!=null){
                    view.setSchoolInfoToView(s);
                }
            }

            @Override
            public void onModel(BaseModel response) {

            }

            @Override
            public void onFailure(Throwable e) {

            }
        });
    }
    public void detachView(){
        this.view=null;
    }
}
