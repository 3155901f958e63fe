/*
 * Reads and writes DownLoadCourse rows through the VideoDb database, which VideoDb.open opens anew
 * on every call. Each DbException is logged and turned into a default: false for the exists
 * checks, an empty list for findAll, and no change for insert or delete.
 */
package com.evdanix.video.db;

import android.content.Context;

import com.evdanix.video.bean.DownLoadCourse;
import com.lidroid.xutils.DbUtils;
import com.lidroid.xutils.db.sqlite.Selector;
import com.lidroid.xutils.exception.DbException;
import com.tencent.mars.xlog.Log;

import java.util.ArrayList;
import java.util.List;

/**
 * The courses that have downloaded videos (DownLoadCourse rows), one per diccodeId, or per
 * courseId for courses without a diccode.
 */
public class CourseDao {

    private static final String TAG = "CourseDao";
    private final Context context;

    public CourseDao(Context context) {
        this.context = context;
    }

    public boolean existsByDiccodeId(int diccodeId) {
        // Any count above 0 means present, and a failed count reads as absent.
        return count("diccodeId", diccodeId) > 0;
    }

    public boolean existsByCourseId(int courseId) {
        return count("courseId", courseId) > 0;
    }

    public void insert(DownLoadCourse course) {
        try {
            // saveBindingId stores the row and, as xUtils does, writes the generated id back onto
            // the object.
            VideoDb.open(context).saveBindingId(course);
        } catch (DbException e) {
            Log.e(TAG, "insert failed: " + e);
        }
    }

    public List<DownLoadCourse> findAll() {
        try {
            return VideoDb.open(context).findAll(Selector.from(DownLoadCourse.class));
        } catch (DbException e) {
            Log.e(TAG, "findAll failed: " + e);
            return new ArrayList<DownLoadCourse>();
        }
    }

    public void deleteByCourseId(int courseId) {
        delete("courseId", courseId);
    }

    public void deleteByDicId(int diccodeId) {
        delete("diccodeId", diccodeId);
    }

    /**
     * Both exists checks use this; column must name a DownLoadCourse column.
     */
    private long count(String column, int value) {
        try {
            return VideoDb.open(context).count(Selector.from(DownLoadCourse.class).where(column, "=", value));
        } catch (DbException e) {
            Log.e(TAG, "count failed: " + e);
            return 0L;
        }
    }

    private void delete(String column, int value) {
        try {
            DbUtils db = VideoDb.open(context);
            // Rows are fetched first and then deleted one by one, so an exception partway leaves
            // the rows already removed deleted.
            List<DownLoadCourse> courses = db.findAll(Selector.from(DownLoadCourse.class).where(column, "=", value));
            if (courses != null) {
                for (DownLoadCourse course : courses) {
                    db.delete(course);
                }
            }
        } catch (DbException e) {
            Log.e(TAG, "delete failed: " + e);
        }
    }
}
