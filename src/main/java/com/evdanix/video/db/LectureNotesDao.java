/*
 * Stores and reads LectureNotes rows through VideoDb from one shared instance, with the context
 * passed in on each call. Failures are logged; reads then give an empty list or null, and writes
 * change nothing.
 */
package com.evdanix.video.db;

import android.content.Context;

import com.evdanix.video.bean.LectureNotes;
import com.lidroid.xutils.db.sqlite.Selector;
import com.lidroid.xutils.exception.DbException;
import com.tencent.mars.xlog.Log;

import java.util.ArrayList;
import java.util.List;

/**
 * The lecture handouts kept on this device (LectureNotes rows, keyed by lecture id).
 */
public class LectureNotesDao {

    private static final String TAG = "LectureNotesDao";
    private static final LectureNotesDao INSTANCE = new LectureNotesDao();

    /**
     * Private, so getInstance is the only way to reach the object.
     */
    private LectureNotesDao() {
    }

    public static LectureNotesDao getInstance() {
        return INSTANCE;
    }

    /** The handouts of one course. */
    public List<LectureNotes> getNotes(Context context, int courseId) {
        try {
            List<LectureNotes> notes = VideoDb.open(context).findAll(Selector.from(LectureNotes.class).where("courseId", "=", courseId));
            return notes != null ? notes : new ArrayList<LectureNotes>();
        } catch (DbException e) {
            Log.e(TAG, "getNotes failed: " + e);
            return new ArrayList<LectureNotes>();
        }
    }

    /** The handout of one lecture, or null. */
    public LectureNotes getNote(Context context, int lectureId) {
        try {
            // The id column holds the lecture id, so this lookup is by lecture.
            List<LectureNotes> notes = VideoDb.open(context).findAll(Selector.from(LectureNotes.class).where("id", "=", lectureId));
            return notes == null || notes.isEmpty() ? null : notes.get(0);
        } catch (DbException e) {
            Log.e(TAG, "getNote failed: " + e);
            return null;
        }
    }

    public void insert(Context context, LectureNotes notes) {
        // Goes through saveOrUpdate, so inserting a note whose id is already stored overwrites it
        // instead of failing.
        update(context, notes);
    }

    public void update(Context context, LectureNotes notes) {
        try {
            VideoDb.open(context).saveOrUpdate(notes);
        } catch (DbException e) {
            Log.e(TAG, "save failed: " + e);
        }
    }

    public void deleteNote(Context context, LectureNotes notes) {
        try {
            // Deletes by the id of the given object; its other fields play no part.
            VideoDb.open(context).delete(notes);
        } catch (DbException e) {
            Log.e(TAG, "deleteNote failed: " + e);
        }
    }
}
