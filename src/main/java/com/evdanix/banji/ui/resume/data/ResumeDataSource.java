/*
 * Callback-based contract for reading a user's resume detail and completion progress, for
 * uploading a resume photo and for importing training experiences from a JSON string; results
 * arrive through ResultCallback rather than as return values.
 */
package com.evdanix.banji.ui.resume.data;

import com.evdanix.banji.entity.ResumeDetailBean;
import com.evdanix.banji.entity.ResumeInfoBean;

import duia.duiaapp.core.net.ResultCallback;

import java.io.File;

public interface ResumeDataSource {

    void getDetail(int userId, final ResultCallback<ResumeDetailBean> callback);

    void getFinishProgress(int userId, ResultCallback<Integer> callback);

    String uploadPhoto(ResumeInfoBean info, int userId, File file, ResultCallback<ResumeInfoBean> callback);

    void importTrainExperiences(String trainExperiencesJson, ResultCallback callback);
}
