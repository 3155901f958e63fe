package com.evdanix.textdown.util;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.evdanix.textdown.AppContext;
import com.evdanix.textdown.task.DownloadTask;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Saved download tasks (database textdown.db, table DOWNLOAD_TASK). Each saved task is handed out as
 * one live object, so the queue, the screens and the lookups all see the same task and its listener.
 */
public class TaskRepository {

    private static final String TABLE = "DOWNLOAD_TASK";
    private static final String[] COLUMNS = {"_id", "CREATE_TIME", "TYPE", "THREAD_COUNT", "TITLE", "SUBTITLE",
            "URL", "COURSE_ID", "IMAGE_URL", "SORT", "REMARK", "TAG", "PATH", "VERSION", "TOKEN", "CHECKSUM",
            "EXTRA_INFO", "DOWNLOADED_BYTES", "TOTAL_BYTES", "STATUS"};

    private static volatile TaskRepository instance;

    private final Helper helper;
    private final Map<Long, DownloadTask> live = new HashMap<>();

    private TaskRepository(Context context) {
        helper = new Helper(context);
    }

    public static TaskRepository getInstance() {
        if (instance == null) {
            synchronized (TaskRepository.class) {
                if (instance == null) {
                    instance = new TaskRepository(AppContext.getApplication());
                }
            }
        }
        return instance;
    }

    public synchronized List<DownloadTask> loadAll() {
        return select(null, null);
    }

    /** Tasks of one course (the courseId the task was added with). */
    public synchronized List<DownloadTask> query(int courseId) {
        return select("COURSE_ID = ?", new String[]{String.valueOf(courseId)});
    }

    public synchronized List<DownloadTask> queryByStatus(int status) {
        return select("STATUS = ?", new String[]{String.valueOf(status)});
    }

    /** The saved task that writes to this path, or null. */
    public synchronized DownloadTask findByPath(String path) {
        if (path == null) {
            return null;
        }
        List<DownloadTask> tasks = select("PATH = ?", new String[]{path});
        return tasks.isEmpty() ? null : tasks.get(0);
    }

    public synchronized void insert(DownloadTask task) {
        long id = helper.getWritableDatabase().insert(TABLE, null, values(task));
        task.setId(id);
        live.put(id, task);
    }

    public synchronized void update(DownloadTask task) {
        if (task.getId() == null) {
            insert(task);
            return;
        }
        helper.getWritableDatabase().update(TABLE, values(task), "_id = ?", new String[]{String.valueOf(task.getId())});
    }

    public synchronized void delete(DownloadTask task) {
        if (task.getId() != null) {
            helper.getWritableDatabase().delete(TABLE, "_id = ?", new String[]{String.valueOf(task.getId())});
            live.remove(task.getId());
        } else if (task.getPath() != null) {
            helper.getWritableDatabase().delete(TABLE, "PATH = ?", new String[]{task.getPath()});
        }
    }

    private List<DownloadTask> select(String where, String[] args) {
        List<DownloadTask> tasks = new ArrayList<>();
        Cursor cursor = helper.getReadableDatabase().query(TABLE, COLUMNS, where, args, null, null, "_id");
        try {
            while (cursor.moveToNext()) {
                long id = cursor.getLong(0);
                DownloadTask task = live.get(id);
                if (task == null) {
                    task = new DownloadTask(id, cursor.getLong(1), cursor.getInt(2), cursor.getInt(3),
                            cursor.getString(4), cursor.getString(5), cursor.getString(6), cursor.getInt(7),
                            cursor.getString(8), cursor.getInt(9), cursor.getString(10), cursor.getString(11),
                            cursor.getString(12), cursor.getInt(13), cursor.getString(14), cursor.getString(15),
                            cursor.getString(16), cursor.getLong(17), cursor.getLong(18), cursor.getInt(19));
                    live.put(id, task);
                }
                tasks.add(task);
            }
        } finally {
            cursor.close();
        }
        return tasks;
    }

    private static ContentValues values(DownloadTask task) {
        ContentValues values = new ContentValues();
        values.put("CREATE_TIME", task.getCreateTime());
        values.put("TYPE", task.getType());
        values.put("THREAD_COUNT", task.getThreadCount());
        values.put("TITLE", task.getTitle());
        values.put("SUBTITLE", task.getSubtitle());
        values.put("URL", task.getUrl());
        values.put("COURSE_ID", task.getCourseId());
        values.put("IMAGE_URL", task.getImageUrl());
        values.put("SORT", task.getSort());
        values.put("REMARK", task.getRemark());
        values.put("TAG", task.getTag());
        values.put("PATH", task.getPath());
        values.put("VERSION", task.getVersion());
        values.put("TOKEN", task.getToken());
        values.put("CHECKSUM", task.getChecksum());
        values.put("EXTRA_INFO", task.getExtraInfo());
        values.put("DOWNLOADED_BYTES", task.getDownloadedBytes());
        values.put("TOTAL_BYTES", task.getTotalBytes());
        values.put("STATUS", task.getStatus());
        return values;
    }

    private static class Helper extends SQLiteOpenHelper {

        Helper(Context context) {
            super(context, "textdown.db", null, 1);
        }

        @Override
        public void onCreate(SQLiteDatabase db) {
            db.execSQL("CREATE TABLE " + TABLE + " (_id INTEGER PRIMARY KEY AUTOINCREMENT, CREATE_TIME INTEGER,"
                    + " TYPE INTEGER, THREAD_COUNT INTEGER, TITLE TEXT, SUBTITLE TEXT, URL TEXT, COURSE_ID INTEGER,"
                    + " IMAGE_URL TEXT, SORT INTEGER, REMARK TEXT, TAG TEXT, PATH TEXT, VERSION INTEGER, TOKEN TEXT,"
                    + " CHECKSUM TEXT, EXTRA_INFO TEXT, DOWNLOADED_BYTES INTEGER, TOTAL_BYTES INTEGER, STATUS INTEGER)");
        }

        @Override
        public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        }
    }
}
