/*
 * Declares the record requests the learning-record screens can make; each reports its outcome
 * through a ResultCallback rather than a return value.
 */
package com.evdanix.banji.ui.learningrecord.remote;

import duia.duiaapp.core.net.ResultCallback;

public interface RecordDataSource {

    void loadCourseState(int courseId, int userId, ResultCallback resultCallback);

    void loadCourseVideo(int classId, int studentId, int scheduleCourseId, int userId, ResultCallback resultCallback);

    void loadTikuRecords(int userId, int studentId, ResultCallback resultCallback);

    void loadBbsRecords(int userId, int userType,ResultCallback resultCallback);

    /**
     * This is the only method whose callback is typed, as String.
     */
    void validateClass(int studentId, int classId, int userId, ResultCallback<String> resultCallback);
}
