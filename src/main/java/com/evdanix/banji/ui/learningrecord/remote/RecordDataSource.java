package com.evdanix.banji.ui.learningrecord.remote;

import duia.duiaapp.core.net.ResultCallback;

/**
 * Each load reports through its ResultCallback: onData on success, onModel for a server exception
 * model, onFailure on a thrown error.
 */
public interface RecordDataSource {

    void loadCourseState(int groupId, int courseId, ResultCallback resultCallback);

    void loadCourseVideo(int userId, int groupId, int classId, int courseId, ResultCallback resultCallback);

    void loadTikuRecords(int userId, int skuId, ResultCallback resultCallback);

    void loadBbsRecords(int userId, int skuId,ResultCallback resultCallback);

    void loadRecordUrl(int vipClassId, int courseId, int courseCode, ResultCallback<String> resultCallback);
}
