/*
 * Sends a resume submission through ResumeApi and turns the callback into view actions. A data
 * result shown in a PreviewResumeActivity posts a ResumeSentEvent and closes that screen. Every
 * other outcome asks the view to refresh.
 */
package com.evdanix.recruit.ui.webview.presenter;

import com.evdanix.recruit.ui.webview.api.ResumeApi;
import com.evdanix.recruit.ui.webview.js.ResumeSentEvent;
import com.evdanix.recruit.ui.webview.view.PageView;
import com.evdanix.recruit.ui.webview.view.PreviewResumeActivity;

import duia.duiaapp.login.core.helper.EventBusHelper;
import duia.duiaapp.core.net.BaseModel;
import duia.duiaapp.core.net.ResultCallback;

public class ResumePresenter{
    ResumeApi model;
    PageView view;
    public ResumePresenter(PageView view){
        this.view=view;
        model=new ResumeApi();
    }
    /**
     * The three ids go to the API unchanged. Every callback branch checks the view for null first,
     * so with a null view the result is ignored.
     */
    public void submitResume(long uid,long sid,long rid){
        model.submitResume(uid, sid, rid, new ResultCallback() {
            @Override
            public void onData(Object response) {
                if(view!=null){
                    if(view instanceof PreviewResumeActivity){
                        EventBusHelper.postEvent(new ResumeSentEvent());
                        view.finishActivity();
                    }else {
                        view.refresh();
                    }
                }
            }

            @Override
            public void onModel(BaseModel result) {
                if(view!=null){
                    view.refresh();
                }
            }

            @Override
            public void onFailure(Throwable e) {
                if(view!=null){
                    view.refresh();
                }
            }
        });
    }

}
