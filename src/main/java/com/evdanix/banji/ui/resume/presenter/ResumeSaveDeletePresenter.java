/*
 * Runs save and delete for one resume section and shows a wait view around each request. The
 * constructor picks a repository from type: each value from 1 to 7 selects one repository class,
 * for example 3 gives WorkExperienceRepository. save and delete check the network first, then show
 * a wait message and pass the data with this presenter as the listener. T is not checked, so the
 * data must be what the chosen repository accepts.
 */
package com.evdanix.banji.ui.resume.presenter;

import com.evdanix.banji.R;
import com.evdanix.banji.ui.resume.contract.ResumeCallbacks;
import com.evdanix.banji.ui.resume.data.EduExperienceRepository;
import com.evdanix.banji.ui.resume.data.IntroduceRepository;
import com.evdanix.banji.ui.resume.data.JobIntensionRepository;
import com.evdanix.banji.ui.resume.data.QualiCertRepository;
import com.evdanix.banji.ui.resume.data.ResumeInfoRepository;
import com.evdanix.banji.ui.resume.data.TrainExperienceRepository;
import com.evdanix.banji.ui.resume.data.WorkExperienceRepository;
import com.evdanix.library.duia_utils.NetworkUtils;

import duia.duiaapp.core.helper.AppContextHolder;
import duia.duiaapp.core.impl.RequestResultListener;

public class ResumeSaveDeletePresenter<T> implements RequestResultListener {
    private ResumeCallbacks.WaitView view;
    private ResumeCallbacks.SaveDeleteRepository model;

    public ResumeSaveDeletePresenter(ResumeCallbacks.WaitView view, int type) {
        this.view = view;
        switch (type) {
            case 1:
                model = new ResumeInfoRepository();
                break;
            case 2:
                model = new JobIntensionRepository();
                break;
            case 3:
                model = new WorkExperienceRepository();
                break;
            case 4:
                model = new EduExperienceRepository();
                break;
            case 5:
                model = new TrainExperienceRepository();
                break;
            case 6:
                model = new QualiCertRepository();
                break;
            case 7:
                model = new IntroduceRepository();
                break;
        }
    }

    public void save(T data) {
        // When offline, no request is made, and hideWait is called at once with the network error
        // text without a showWait before it.
        if (!NetworkUtils.isNetworkAvailable(AppContextHolder.getApplication())) {
            view.hideWait(AppContextHolder.getApplication().getString(R.string.str_duia_d_net_error_tip));
        } else {
            view.showWait("保存中...");
            // Results come back to this presenter through onFailure (failure) and onSuccess
            // (success).
            model.save(data, this);
        }
    }

    public void delete(T data) {
        if (!NetworkUtils.isNetworkAvailable(AppContextHolder.getApplication())) {
            view.hideWait(AppContextHolder.getApplication().getString(R.string.str_duia_d_net_error_tip));
        } else {
            view.showWait("删除中...");
            // Uses the same listener as save, and the failure code tells the two apart.
            model.delete(data, this);
        }
    }

    /**
     * An empty reply makes no view call.
     */
    @Override
    public void onEmpty(int code, boolean selected) {

    }

    @Override
    public void onFailure(int code, boolean selected) {
        // Only the two codes below produce a message. Any other failure code makes no view call.
        switch (code) {
            case 1044737://删除
                view.hideWait("删除失败");
                break;
            case 1044738://保存
                view.hideWait("保存失败");
                break;
        }
    }

    @Override
    public void onSuccess(Object data, int code, boolean selected) {
        // Success hides the wait view with an empty message for either operation. Neither the code
        // nor the data is read.
        view.hideWait("");
    }
}
