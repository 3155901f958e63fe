/*
 * Copies finished download records from an older local SQLite file into the app's DownTaskEntity
 * store. Each DownLivingInfo row with downState 3 becomes an entity, which is then filled with
 * chapter data from Lesson_1 and class data from Classes. Only rows that match in both lookups are
 * kept, and isTableExist guards each table before it is read. The collected entities are inserted
 * in one transaction, and a preference flag then stops later runs.
 */
package duia.duiaapp.core.utils;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.evdanix.library.duia_utils.SpUtils;
import com.evdanix.library.duia_utils.StringUtils;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSSQLiteInstrumentation;
import com.tencent.mars.xlog.Log;

import duia.duiaapp.core.helper.DaoSessionHolder;
import duia.duiaapp.core.model.DownTaskEntity;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * <p>当前进行一次老数据{@code 班答} 下载记录数据库的迁移。</p>
 * <p>包含以下表 ：{@code DownLivingInfo}、{@code Lesson_1}、{@code Classes}。</p>
 */
@NBSInstrumented
public class LegacyDownloadMigrator {
    /**
     * Preference key for the done flag. It is written only at the very end of a full run, so the
     * early returns for a missing file or table leave it unset and the check runs again on the
     * next call.
     */
    private static String importOverKey = "banJiDownDataIMporyOver";

    public void importDownloadRecords(Context context) {
        if (SpUtils.getBoolean(context, importOverKey, false)) {//当前已经迁移过了直接return
            Log.e(LegacyDownloadMigrator.class.getSimpleName(), "班级下载记录已经导过了。。。");
        } else {
            List<DownTaskEntity> downLoadVideos = new ArrayList<>();//需要导入的数据
            // Resolved under the app's default database directory; a missing file ends the run
            // without setting the flag.
            File banJiDownloadDbFile = context.getDatabasePath("duiaApp.db");//老班答下载表
            if (!banJiDownloadDbFile.exists()) {
                Log.e(LegacyDownloadMigrator.class.getSimpleName(), "~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~banJiDownloadDbFile 不存在~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~");
                return;
            }
            // Opened read-only because the legacy file is only queried; it is closed before the
            // new records are written.
            SQLiteDatabase sqLiteDatabase = SQLiteDatabase.openDatabase(banJiDownloadDbFile.getAbsolutePath(), null, SQLiteDatabase.OPEN_READONLY);
            //表DownLivingInfo里面存了下载信息
            boolean haveDwnLiveTable = isTableExist(sqLiteDatabase, "DownLivingInfo");
            // Without the source table nothing can be migrated, so the handle is closed and the
            // flag stays unset.
            if (!haveDwnLiveTable) {
                Log.e(LegacyDownloadMigrator.class.getSimpleName(), "~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~DownLivingInfo table不存在~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~");
                sqLiteDatabase.close();
                return;
            }
            Log.e(LegacyDownloadMigrator.class.getSimpleName(), "~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~downLivingInfoCursor.query，befer~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~");
            // The projection order fixes the positions read below: title 0, classId 1, vodId 2,
            // playUrl 3, chapterId 4, fileSize 5.
            Cursor downLivingInfoCursor = NBSSQLiteInstrumentation.query(sqLiteDatabase, "DownLivingInfo", new String[]{"title", "classId", "vodId", "playUrl",  "chapterId", "fileSize"}
                    , "downState = ?", new String[]{"3"}, null, null, null);
            Log.e(LegacyDownloadMigrator.class.getSimpleName(), "~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~downLivingInfoCursor.query，after~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~");
            while (downLivingInfoCursor.moveToNext()) {
                DownTaskEntity downTaskEntity = new DownTaskEntity();
                // Index is advanced after each read except the video id. That read and the
                // download URL read both take column 2, the file path takes column 3, the chapter
                // id column 4 and the size column 5.
                int index = 0;
                downTaskEntity.setCourseName(downLivingInfoCursor.getString(index++));
                Log.e(LegacyDownloadMigrator.class.getSimpleName(), "downLivingInfoCursor CourseName = " + downTaskEntity.getCourseName());
                downTaskEntity.setClassID(downLivingInfoCursor.getString(index++));
                Log.e(LegacyDownloadMigrator.class.getSimpleName(), "downLivingInfoCursor ClassID = " + downTaskEntity.getClassID());
                downTaskEntity.setVideoId(downLivingInfoCursor.getString(index));
                Log.e(LegacyDownloadMigrator.class.getSimpleName(), "downLivingInfoCursor VideoId = " + downTaskEntity.getVideoId());
                downTaskEntity.setDownUrl(downLivingInfoCursor.getString(index++));
                Log.e(LegacyDownloadMigrator.class.getSimpleName(), "downLivingInfoCursor DownUrl = " + downTaskEntity.getDownUrl());
                downTaskEntity.setFilePath(downLivingInfoCursor.getString(index++));
                Log.e(LegacyDownloadMigrator.class.getSimpleName(), "downLivingInfoCursor FilePath = " + downTaskEntity.getFilePath());
                downTaskEntity.setChapterId(downLivingInfoCursor.getInt(index++));
                Log.e(LegacyDownloadMigrator.class.getSimpleName(), "downLivingInfoCursor ChapterId = " + downTaskEntity.getChapterId());
                // Every imported entity gets these fixed type and status values; the type also
                // becomes part of the file name below.
                downTaskEntity.setDownType(10);
                downTaskEntity.setStatus(400);
                // Built from the URL's String.hashCode and the type, e.g. a hash of -12345 gives
                // "data-12345_10.zip".
                downTaskEntity.setFileName("data" + downTaskEntity.getDownUrl().hashCode() + "_" + downTaskEntity.getDownType() + ".zip");
                Log.e(LegacyDownloadMigrator.class.getSimpleName(), "downLivingInfoCursor fileName = " + downTaskEntity.getFileName());
                // The size column is multiplied by 1024 * 1024, e.g. 5 becomes 5242880. Start and
                // end both receive this same value.
                long sizeBytes = downLivingInfoCursor.getInt(index) * 1024 * 1024;
                downTaskEntity.setStart(sizeBytes);
                Log.e(LegacyDownloadMigrator.class.getSimpleName(), "downLivingInfoCursor Start size = " + downTaskEntity.getStart());
                downTaskEntity.setEnd(sizeBytes);
                Log.e(LegacyDownloadMigrator.class.getSimpleName(), "downLivingInfoCursor End size = " + downTaskEntity.getEnd());
                Log.e(LegacyDownloadMigrator.class.getSimpleName(), "~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~classChapterCursor.query，befer~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~");
                // This check runs inside the loop, so a missing Lesson_1 breaks on the first row.
                // Nothing has been added by then, so an empty list is inserted and the done flag
                // is still set.
                boolean haveLesson1Table = isTableExist(sqLiteDatabase, "Lesson_1");
                if (!haveLesson1Table) {
                    Log.e(LegacyDownloadMigrator.class.getSimpleName(), "~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~Lesson_1 table不存在~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~");
                    break;
                }
                // Matches the chapter on the four values just read from DownLivingInfo; only the
                // first matching row is used.
                Cursor classChapterCursor = NBSSQLiteInstrumentation.query(sqLiteDatabase, "Lesson_1", new String[]{"chapterName", "chapterOrder", "courseId", "courseOrder", "room"}
                        , "chapterId = ? and courseName = ? and classId = ? and video = ?", new String[]{String.valueOf(downTaskEntity.getChapterId()), downTaskEntity.getCourseName(), downTaskEntity.getClassID(), downTaskEntity.getVideoId()}, null, null, null);
                Log.e(LegacyDownloadMigrator.class.getSimpleName(), "~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~classChapterCursor.query，after~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~");
                if (classChapterCursor.moveToNext()) {
                    // The positions follow the projection: chapterName 0, chapterOrder 1, courseId
                    // 2, courseOrder 3, room 4.
                    int chapterIndex = 0;
                    downTaskEntity.setChapterName(classChapterCursor.getString(chapterIndex++));
                    Log.e(LegacyDownloadMigrator.class.getSimpleName(), "classChapterCursor ChapterName = " + downTaskEntity.getChapterName());
                    downTaskEntity.setChapterOrder(classChapterCursor.getInt(chapterIndex++));
                    Log.e(LegacyDownloadMigrator.class.getSimpleName(), "classChapterCursor ChapterOrder = " + downTaskEntity.getChapterOrder());
                    downTaskEntity.setCourseId(classChapterCursor.getInt(chapterIndex++));
                    Log.e(LegacyDownloadMigrator.class.getSimpleName(), "classChapterCursor CourseId = " + downTaskEntity.getCourseId());
                    downTaskEntity.setCourseOrder(classChapterCursor.getInt(chapterIndex++));
                    Log.e(LegacyDownloadMigrator.class.getSimpleName(), "classChapterCursor CourseOrder = " + downTaskEntity.getCourseOrder());
                    downTaskEntity.setRoomId(classChapterCursor.getString(chapterIndex));
                    Log.e(LegacyDownloadMigrator.class.getSimpleName(), "classChapterCursor RoomId = " + downTaskEntity.getRoomId());

                    // As with Lesson_1, a missing Classes table ends the loop at the first row
                    // that gets this far. The chapter cursor is closed here because the break
                    // skips the close further down.
                    boolean haveClassesTable = isTableExist(sqLiteDatabase, "Classes");
                    if (!haveClassesTable) {
                        Log.e(LegacyDownloadMigrator.class.getSimpleName(), "~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~Lesson_1 table不存在~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~");
                        classChapterCursor.close();
                        break;
                    }
                    // Looks up the class whose id equals the classId string read from
                    // DownLivingInfo.
                    Cursor classesCursor = NBSSQLiteInstrumentation.query(sqLiteDatabase, "Classes", new String[]{"classTypeImg", "schedule_name", "class_no"}
                            , "id = ? ", new String[]{String.valueOf(downTaskEntity.getClassID())}, null, null, null);
                    if (classesCursor.moveToNext()) {
                        chapterIndex = 0;
                        downTaskEntity.setClassImg(classesCursor.getString(chapterIndex++));
                        Log.e(LegacyDownloadMigrator.class.getSimpleName(), "classChapterCursor ClassImg = " + downTaskEntity.getClassImg());
                        // The two columns are joined with no separator, e.g. "Spring" and "12"
                        // give "Spring12".
                        downTaskEntity.setClassName(classesCursor.getString(chapterIndex++) + classesCursor.getString(chapterIndex));
                        Log.e(LegacyDownloadMigrator.class.getSimpleName(), "classChapterCursor ClassName = " + downTaskEntity.getClassName());
                        // An entity is kept only after both lookups match; a row that fails either
                        // lookup is logged and dropped.
                        downLoadVideos.add(downTaskEntity);
                    } else {
                        Log.e(LegacyDownloadMigrator.class.getSimpleName(), "classesCursor is null ，理论上不能够啊 ");
                    }
                    classesCursor.close();

                } else {
                    Log.e(LegacyDownloadMigrator.class.getSimpleName(), "classChapterCursor moveToNext fail ， lead to downLoadVideos.add fail ， 理论上不能够啊");
                }
                // Each row's chapter cursor is closed before the next row, so only one stays open
                // at a time.
                classChapterCursor.close();
                Log.e(LegacyDownloadMigrator.class.getSimpleName(), "-----------------------------------classChapterCursor.close()-----------------------------------");
            }
            downLivingInfoCursor.close();
            Log.e(LegacyDownloadMigrator.class.getSimpleName(), "~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~downLivingInfoCursor.close()~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~");
            sqLiteDatabase.close();
            Log.e(LegacyDownloadMigrator.class.getSimpleName(), "~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~sqLiteDatabase.close()~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~");
            // All entities are inserted in one transaction after the legacy file is closed. The
            // flag is set only once this call returns, so an exception here leaves the migration
            // to run again.
            DaoSessionHolder.getInstance().getDaoSession().getDownTaskEntityDao().insertInTx(downLoadVideos);
            SpUtils.putBoolean(context, importOverKey, true);
        }
    }

    /**
     * Counts sqlite_master entries of type table with the given name and returns true only for a
     * count above zero. It returns false for a null or empty cursor. The finally block closes the
     * cursor on both the early return and the normal path.
     */
    private boolean isTableExist(SQLiteDatabase db, String name) {
        boolean result = false;
        String sql = StringUtils.concat("SELECT count(*) FROM sqlite_master WHERE type='table' AND name='", name, "'");
        Cursor cursor = NBSSQLiteInstrumentation.rawQuery(db, sql, null);
        if (cursor != null) {
            try {
                if (cursor.moveToNext()) {
                    int count = cursor.getInt(0);
                    if (count > 0) {
                        return true;
                    }
                }
            } finally {
                cursor.close();
            }
        }
        return result;
    }
}
