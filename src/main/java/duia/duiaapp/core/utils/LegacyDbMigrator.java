/*
 * Moves data from the app's older SQLite files, duiaApp.db and duiaLiving.db, into the current DAO
 * session and the video module. migrateUsers, migrateRecordPlayHistory and migrateDownloads each
 * read a preference flag. They copy rows only while that flag is still false and the source table
 * exists, and then set the flag so later runs skip the work. The flag is set even when nothing was
 * copied. restoreUserInfo turns the first user row that migrateUsers stored into the logged-in
 * session, so it depends on that copy having run first. The table checks query sqlite_master,
 * either by opening the named database or on a handle the caller owns.
 */
package duia.duiaapp.core.utils;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.evdanix.video.bean.DownLoadVideo;
import com.evdanix.video.bean.UploadBean;
import com.evdanix.video.db.VideoUploadDb;
import com.evdanix.video.utils.VideoUtils;
import com.google.gson.Gson;
import com.networkbench.agent.impl.instrumentation.NBSGsonInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSSQLiteInstrumentation;
import com.tencent.mars.xlog.Log;

import duia.duiaapp.core.helper.AppContextHolder;
import duia.duiaapp.core.helper.AppPreferences;
import duia.duiaapp.core.helper.DaoSessionHolder;
import duia.duiaapp.core.model.CourseChapterOld;
import duia.duiaapp.core.model.CourseHistoryOld;
import duia.duiaapp.core.model.CourseOld;
import duia.duiaapp.core.model.DownloadInfoOld;
import duia.duiaapp.core.model.LectureOld;
import duia.duiaapp.core.model.RecordPlayHistory;
import duia.duiaapp.core.model.UserInfoTable;
import duia.duiaapp.login.core.helper.UserInfoSync;
import duia.duiaapp.login.core.helper.UserSession;
import duia.duiaapp.login.core.model.UserInfoEntity;
import duia.duiaapp.login.core.model.UserVipEntity;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

@NBSInstrumented
public class LegacyDbMigrator
{
    /**
     * Version number passed with duiaLiving.db to SqliteDbManager each time openLivingDb runs.
     */
    private static int livingDbVersion = 2;

    /**
     * Builds the absolute path filesDir/duiaLiving.db and asks SqliteDbManager for a manager on
     * it; callers still have to check getDatabase() for null, as migrateRecordPlayHistory does.
     */
    private static SqliteDbManager openLivingDb()
    {
        String dbPath = AppContextHolder.getApplication().getFilesDir().getAbsolutePath() + File.separator + "duiaLiving.db";
        SqliteDbManager dbManager = SqliteDbManager.getInstance(AppContextHolder.getApplication(), dbPath,
                livingDbVersion, null);

        return dbManager;
    }

    /**
     * Returns true only when Users rows were copied in this call; an empty Users table still
     * counts, with an empty batch inserted. If the table is absent or the user-sync flag is
     * already true, it returns false but still sets the flag, so the copy is tried once unless an
     * exception escapes before the flag is written.
     */
    public static boolean migrateUsers()
    {
        boolean result = false;

        // Opens duiaApp.db at version 20 through DuiaAppDbHelper; the finally block closes this
        // handle whichever branch runs, while hasTable below opens and closes its own separate
        // handle to the same file.
        SQLiteDatabase db = new DuiaAppDbHelper(AppContextHolder.getApplication(), "duiaApp.db", null, 20)
                .getReadableDatabase();
        try {
            // The table check comes before the flag check here, the reverse of
            // migrateRecordPlayHistory; either way, a missing table skips straight to setting the
            // flag.
            if (hasTable("duiaApp.db", 20, "Users")) {
                if (!AppPreferences.isAppUserSync(AppContextHolder.getApplication(), false)) {
                    Cursor cursor = null;
                    // db is declared as SQLiteDatabase, so for a non-null handle this test is
                    // false and the query goes through the NBSSQLiteInstrumentation wrapper; both
                    // branches read every column of every row, and the same pattern recurs for
                    // each query below.
                    if (!(db instanceof SQLiteDatabase)) {
                        cursor = db.query("Users", null, null, null, null, null, null);
                    } else {
                        cursor = NBSSQLiteInstrumentation.query(db, "Users", null, null, null, null,
                                null, null);
                    }
                    List<UserInfoTable> list = new ArrayList<>();
                    while (cursor.moveToNext()) {
                        UserInfoTable user = new UserInfoTable();
                        // The id is read with getInt and widened to long, so migrated ids stay
                        // within the int range.
                        user.setId((long) cursor.getInt(cursor.getColumnIndex("id")));
                        user.setUsername(cursor.getString(cursor.getColumnIndex("username")));
                        user.setMobile(cursor.getString(cursor.getColumnIndex("mobile")));
                        user.setEmail(cursor.getString(cursor.getColumnIndex("email")));
                        user.setPassword(cursor.getString(cursor.getColumnIndex("password")));
                        user.setPicUrl(cursor.getString(cursor.getColumnIndex("pic_url")));
                        user.setPicUrlMin(cursor.getString(cursor.getColumnIndex("picUrlMin")));
                        user.setPicUrlMid(cursor.getString(cursor.getColumnIndex("picUrlMid")));
                        // The old truename column fills studentName; column and field names also
                        // differ for pic_url, qq_num and user_address.
                        user.setStudentName(cursor.getString(cursor.getColumnIndex("truename")));
                        user.setUuId(cursor.getString(cursor.getColumnIndex("uuid")));
                        user.setSex(cursor.getString(cursor.getColumnIndex("sex")));
                        user.setQqNum(cursor.getString(cursor.getColumnIndex("qq_num")));
                        user.setVip(cursor.getInt(cursor.getColumnIndex("vip")));
                        user.setProfession(cursor.getString(cursor.getColumnIndex("profession")));
                        user.setUserAddress(cursor.getString(cursor.getColumnIndex("user_address")));
                        list.add(user);
                    }
                    // Closing before the insert means the cursor is already released if the insert
                    // throws; the db handle is left to the finally block.
                    cursor.close();

                    // insertOrReplaceInTx writes the whole batch in one transaction and replaces
                    // rows that have the same key, so running the copy again does not duplicate
                    // users.
                    DaoSessionHolder.getInstance().getDaoSession().getUserInfoTableDao().insertOrReplaceInTx(list);

                    // Written only after the insert returns, so a throwing insert leaves the flag
                    // false and the next call retries.
                    AppPreferences.setAppUserSync(AppContextHolder.getApplication(), true);

                    result = true;
                } else {
                    AppPreferences.setAppUserSync(AppContextHolder.getApplication(), true);
                }
            } else {
                AppPreferences.setAppUserSync(AppContextHolder.getApplication(), true);
            }
        } finally {
            db.close();
        }

        return result;
    }

    /**
     * Rebuilds the session user from the first row of loadAll, which migrateUsers fills; any
     * further rows are ignored. Whether or not a row is found, the setApp435UserSync flag ends up
     * true, and the return value is true only when a session was saved.
     */
    public static boolean restoreUserInfo()
    {
        boolean result = false;

        List<UserInfoTable> list = DaoSessionHolder.getInstance().getDaoSession().getUserInfoTableDao().loadAll();
        if (list.size() > 0) {
            UserInfoTable table = list.get(0);
            if (table != null) {
                UserInfoEntity userInfo = new UserInfoEntity();

                // The VIP entity is stored in the table as a JSON string and parsed back here;
                // Gson returns null for a null string, so a row without VIP data gives a null
                // UserVipEntity, and a non-null gson always takes the instrumentation branch.
                Gson gson = new Gson();
                String typeVip = table.getUserVipEntity();
                UserVipEntity userVipEntity = (UserVipEntity) (!(gson instanceof Gson)
                        ? gson.fromJson(typeVip, UserVipEntity.class)
                        : NBSGsonInstrumentation.fromJson(gson, typeVip, UserVipEntity.class));

                // Narrows the long id to the int that UserInfoEntity uses; migrateUsers read it
                // from an int column, so it fits.
                userInfo.setId(new Long(table.getId()).intValue());
                userInfo.setUsername(table.getUsername());
                userInfo.setEmail(table.getEmail());
                userInfo.setPassword(table.getPassword());
                userInfo.setPicUrl(table.getPicUrl());
                userInfo.setPicUrlMin(table.getPicUrlMin());
                userInfo.setPicUrlMid(table.getPicUrlMid());
                userInfo.setRegistDate(table.getRegistDate());
                userInfo.setVip(table.getVip());
                userInfo.setQqNum(table.getQqNum());
                userInfo.setMobile(table.getMobile());
                userInfo.setProfession(table.getProfession());
                userInfo.setBirthday(table.getBirthday());
                userInfo.setSex(table.getSex());
                userInfo.setUuId(table.getUuId());
                userInfo.setUserVipEntity(userVipEntity);
                userInfo.setStudentId(table.getStudentId());
                userInfo.setUserAddress(table.getUserAddress());
                userInfo.setAdminId(table.getAdminId());
                userInfo.setType(table.getType());
                userInfo.setStudentName(table.getStudentName());

                // Saves the session first, then starts the student-info sync, and only after both
                // calls return marks the flag and sets the result.
                UserSession.getInstance().saveUserInfo(userInfo);

                UserInfoSync.syncStudentInfo();

                AppPreferences.setApp435UserSync(AppContextHolder.getApplication(), true);

                result = true;
            } else {
                AppPreferences.setApp435UserSync(AppContextHolder.getApplication(), true);
            }
        } else {
            AppPreferences.setApp435UserSync(AppContextHolder.getApplication(), true);
        }

        return result;
    }

    /**
     * Copies RecordPlayHistory rows from duiaLiving.db. Unlike migrateUsers, it checks the flag
     * before checking the table. The database is closed on every path once it is open.
     */
    public static boolean migrateRecordPlayHistory()
    {
        boolean result = false;

        // When getDatabase() returns null, nothing is read and the history-sync flag is still set,
        // so a missing living database counts as migrated.
        SqliteDbManager dbManager = openLivingDb();
        SQLiteDatabase db = dbManager.getDatabase();
        if (db != null) {
            if (!AppPreferences.isAppVideoHistorySync(AppContextHolder.getApplication(), false)) {
                if (hasTableIn(db, "RecordPlayHistory")) {
                    Cursor cursor = null;
                    if (!(db instanceof SQLiteDatabase)) {
                        cursor = db.query("RecordPlayHistory", null, null, null, null, null, null);
                    } else {
                        cursor = NBSSQLiteInstrumentation.query(db, "RecordPlayHistory", null, null, null,
                                null, null, null);
                    }
                    List<RecordPlayHistory> list = new ArrayList<>();
                    while (cursor.moveToNext()) {
                        RecordPlayHistory history = new RecordPlayHistory();
                        // _id and the other numeric columns are read with getInt; playTime alone
                        // is read with getLong, keeping its full 64-bit value.
                        history.set_id((long) cursor.getInt(cursor.getColumnIndex("_id")));
                        history.setVodId(cursor.getString(cursor.getColumnIndex("vodId")));
                        history.setProgress(cursor.getInt(cursor.getColumnIndex("progress")));
                        history.setDuration(cursor.getInt(cursor.getColumnIndex("duration")));
                        history.setSkuId(cursor.getInt(cursor.getColumnIndex("skuId")));
                        history.setTitle(cursor.getString(cursor.getColumnIndex("title")));
                        history.setFileSize(cursor.getInt(cursor.getColumnIndex("fileSize")));
                        history.setClassId(cursor.getInt(cursor.getColumnIndex("classId")));
                        history.setPlayTime(cursor.getLong(cursor.getColumnIndex("playTime")));
                        history.setUserId(cursor.getInt(cursor.getColumnIndex("userId")));
                        list.add(history);
                    }
                    cursor.close();

                    // The DAO write comes before db.close and the flag, so the flag is set only
                    // once the rows are stored.
                    DaoSessionHolder.getInstance().getDaoSession().getRecordPlayHistoryDao().insertOrReplaceInTx(list);
                    db.close();

                    AppPreferences.setAppVideoHistorySync(AppContextHolder.getApplication(), true);

                    result = true;
                } else {
                    db.close();
                    AppPreferences.setAppVideoHistorySync(AppContextHolder.getApplication(), true);
                }
            } else {
                db.close();
                AppPreferences.setAppVideoHistorySync(AppContextHolder.getApplication(), true);
            }
        } else {
            AppPreferences.setAppVideoHistorySync(AppContextHolder.getApplication(), true);
        }

        return result;
    }

    /**
     * Reads five tables from duiaApp.db and rebuilds two things: progress upload records and
     * finished downloads. It hands both to the video module. A list stays null when its table is
     * absent, and every later step checks for null. Entry is guarded by the video-sync flag, which
     * is set at the end. It always returns true.
     */
    public static boolean migrateDownloads()
    {
        // Everything in this block runs only while the video-sync flag is false; when it is
        // already true, the method goes straight to setting it again and returns true.
        if (!AppPreferences.isAppVideoSync(AppContextHolder.getApplication(), false)) {
            // The same duiaApp.db handle serves all five table checks and queries and is closed at
            // the end of this block.
            SQLiteDatabase db = new DuiaAppDbHelper(AppContextHolder.getApplication(), "duiaApp.db", null, 20)
                    .getReadableDatabase();

            // query DownloadInfo
            Cursor cursor = null;
            // One cursor variable is reused for all five queries; each cursor is closed before the
            // next query opens a new one.
            List<DownloadInfoOld> downloadInfos = null;
            if (hasTableIn(db, "DownloadInfo")) {
                if (!(db instanceof SQLiteDatabase)) {
                    cursor = db.query("DownloadInfo", null, null, null, null, null, null);
                } else {
                    cursor = NBSSQLiteInstrumentation.query(db, "DownloadInfo", null, null, null, null, null,
                            null);
                }

                downloadInfos = new ArrayList<>();
                while (cursor.moveToNext()) {
                    int state = cursor.getInt(cursor.getColumnIndex("downstate"));
                    // Only rows whose downstate equals 3 become DownloadInfoOld entries; rows in
                    // any other state are skipped, so only these can turn into DownLoadVideo
                    // records.
                    if (state == 3) {
                        DownloadInfoOld downloadInfo = new DownloadInfoOld();
                        downloadInfo.setLectureId(cursor.getInt(cursor.getColumnIndex("lectureId")));
                        downloadInfo.setTitle(cursor.getString(cursor.getColumnIndex("title")));
                        downloadInfo.setChapterId(cursor.getInt(cursor.getColumnIndex("chapterId")));
                        downloadInfo.setCourseId(cursor.getInt(cursor.getColumnIndex("courseId")));
                        downloadInfo.setDownloadUrl(cursor.getString(cursor.getColumnIndex("downloadUrl")));
                        downloadInfo.setFileSavePath(cursor.getString(cursor.getColumnIndex("fileSavePath")));
                        downloadInfo.setPictureUrl(cursor.getString(cursor.getColumnIndex("pictureUrl")));
                        downloadInfos.add(downloadInfo);
                    }
                }
                cursor.close();
            }

            // query Courses
            List<CourseOld> courses = null;
            // Course rows keep only id and dicName; dicName later becomes the diccode name of each
            // matching download.
            if (hasTableIn(db, "Course")) {
                if (!(db instanceof SQLiteDatabase)) {
                    cursor = db.query("Course", null, null, null, null, null, null);
                } else {
                    cursor = NBSSQLiteInstrumentation.query(db, "Course", null, null, null, null, null,
                            null);
                }

                courses = new ArrayList<>();
                while (cursor.moveToNext()) {
                    CourseOld course = new CourseOld();
                    course.setId(cursor.getInt(cursor.getColumnIndex("id")));
                    course.setDicName(cursor.getString(cursor.getColumnIndex("dicName")));
                    courses.add(course);
                }
                cursor.close();
            }

            // query CourseHistories
            List<CourseHistoryOld> courseHistories = null;
            if (hasTableIn(db, "CourseHistory")) {
                if (!(db instanceof SQLiteDatabase)) {
                    cursor = db.query("CourseHistory", null, null, null, null, null, null);
                } else {
                    cursor = NBSSQLiteInstrumentation.query(db, "CourseHistory", null, null, null, null, null,
                            null);
                }

                courseHistories = new ArrayList<>();
                while (cursor.moveToNext()) {
                    CourseHistoryOld history = new CourseHistoryOld();
                    history.setId(cursor.getInt(cursor.getColumnIndex("id")));
                    history.setCourseId(cursor.getInt(cursor.getColumnIndex("courseId")));
                    history.setLectureId(cursor.getInt(cursor.getColumnIndex("lectureId")));
                    // progress and timeProgress are both kept as strings; only timeProgress feeds
                    // the uploaded percentage.
                    history.setProgress(cursor.getString(cursor.getColumnIndex("progress")));
                    history.setTimeProgress(cursor.getString(cursor.getColumnIndex("timeProgress")));
                    history.setUserId(cursor.getInt(cursor.getColumnIndex("userId")));
                    courseHistories.add(history);
                }
                cursor.close();
            }

            // query lectures
            List<LectureOld> lectures = null;
            // Lecture rows supply videoLength, the divisor for progress, and videoSize, which is
            // copied onto downloads.
            if (hasTableIn(db, "Lecture")) {
                if (!(db instanceof SQLiteDatabase)) {
                    cursor = db.query("Lecture", null, null, null, null, null, null);
                } else {
                    cursor = NBSSQLiteInstrumentation.query(db, "Lecture", null, null, null, null, null,
                            null);
                }

                lectures = new ArrayList<>();
                while (cursor.moveToNext()) {
                    LectureOld lecture = new LectureOld();
                    lecture.setId(cursor.getInt(cursor.getColumnIndex("id")));
                    lecture.setVideoLength(cursor.getString(cursor.getColumnIndex("videoLength")));
                    lecture.setVideoSize(cursor.getString(cursor.getColumnIndex("videoSize")));
                    lectures.add(lecture);
                }
                cursor.close();
            }

            // query CourseChapters
            List<CourseChapterOld> chapters = null;
            // Chapters are optional for downloads: when one matches, only its order and name are
            // copied.
            if (hasTableIn(db, "CourseChapter")) {
                if (!(db instanceof SQLiteDatabase)) {
                    cursor = db.query("CourseChapter", null, null, null, null, null, null);
                } else {
                    cursor = NBSSQLiteInstrumentation.query(db, "CourseChapter", null, null, null, null, null,
                            null);
                }

                chapters = new ArrayList<>();
                while (cursor.moveToNext()) {
                    CourseChapterOld chapter = new CourseChapterOld();
                    chapter.setId(cursor.getInt(cursor.getColumnIndex("id")));
                    chapter.setChapterName(cursor.getString(cursor.getColumnIndex("chapterName")));
                    chapter.setChapterOrder(cursor.getInt(cursor.getColumnIndex("chapterOrder")));
                    chapter.setCourseId(cursor.getInt(cursor.getColumnIndex("courseId")));
                    chapters.add(chapter);
                }
                cursor.close();
            }

            // Builds one UploadBean per CourseHistory row whether or not its lecture is found; a
            // missing lecture or a null video length gives progress "0". Nothing is saved when
            // there are no history rows.
            List<UploadBean> uploadBeans = new ArrayList<>();
            if (courseHistories != null && courseHistories.size() > 0) {
                for (CourseHistoryOld history : courseHistories) {
                    LectureOld currentLecture = null;
                    // Linear search for the lecture whose id equals the history's lectureId; the
                    // first match wins, and the same lookup pattern is used for downloads below.
                    if (lectures != null && lectures.size() > 0) {
                        for (LectureOld lecture : lectures) {
                            if (lecture.getId() == history.getLectureId()) {
                                currentLecture = lecture;
                                break;
                            }
                        }
                    }

                    UploadBean uploadBean = new UploadBean();
                    // appType, isFinish and isUpdate take fixed values for every migrated record;
                    // only ids, user and progress come from the row.
                    uploadBean.setAppType(1);
                    uploadBean.setCourseId(history.getCourseId());
                    uploadBean.setIsFinish(0);
                    uploadBean.setIsUpdate(1);
                    uploadBean.setLectureId(history.getLectureId());
                    if (currentLecture != null && currentLecture.getVideoLength() != null) {
                        // watchTime is the lecture length converted to seconds by
                        // CommonUtils.timeToSeconds.
                        long watchTime = CommonUtils.timeToSeconds(currentLecture.getVideoLength());
                        Log.e("lecture", "watchTime:" + watchTime);
                        // Guards the division below, so a zero length gives progress "0" instead.
                        if (Math.abs(watchTime) > 0) {
                            Log.e("lecture", "getProgress:" + history.getProgress());
                            if (!CommonUtils.isStringNotEmpty(history.getTimeProgress())) {
                                uploadBean.setProgress("0");
                            } else {
                                // Percent watched, using integer division: timeProgress "90"
                                // against a 600-second lecture gives 90*100/600 = 15, stored as
                                // "15", and "95" also gives 15. timeProgress is expected to be a
                                // plain integer string, because Long.parseLong reads it.
                                uploadBean.setProgress(String
                                        .valueOf((Long.parseLong(history.getTimeProgress())) * 100 / watchTime));
                                Log.e("lecture",
                                        "watchTime:" + String
                                                .valueOf((Long.parseLong(history.getTimeProgress())) * 100 / watchTime));
                            }
                        } else {
                            uploadBean.setProgress("0");
                            Log.e("lecture", "watchTime:0");
                        }
                    } else {
                        uploadBean.setProgress("0");
                        Log.e("lecture", "watchTime:0");
                    }
                    // userId comes from the history row, not from the current session, and the raw
                    // timeProgress string is kept beside the computed percentage.
                    uploadBean.setUserId(history.getUserId());
                    uploadBean.setTimeProgress(history.getTimeProgress());

                    uploadBeans.add(uploadBean);
                }

                // hand the migrated records to the video module
                VideoUploadDb.getInstance().saveUploadBeans(AppContextHolder.getApplication(), uploadBeans);
            }

            // Builds DownLoadVideo records from the finished downloads. A row is dropped unless
            // both its lecture and its course are found, and the list is handed over even if every
            // row was dropped.
            List<DownLoadVideo> downloadVideos = new ArrayList<>();
            if (downloadInfos != null && downloadInfos.size() > 0) {
                for (DownloadInfoOld download : downloadInfos) {
                    LectureOld currentLecture = null;
                    if (lectures != null && lectures.size() > 0) {
                        for (LectureOld lecture : lectures) {
                            if (lecture.getId() == download.getLectureId()) {
                                currentLecture = lecture;
                                break;
                            }
                        }
                    }

                    // Matching by courseId supplies dicName; a download with no matching course is
                    // dropped at the check below.
                    CourseOld currentCourse = null;
                    if (courses != null && courses.size() > 0) {
                        for (CourseOld course : courses) {
                            if (course.getId() == download.getCourseId()) {
                                currentCourse = course;
                                break;
                            }
                        }
                    }

                    CourseChapterOld currentChapter = null;
                    if (chapters != null && chapters.size() > 0) {
                        for (CourseChapterOld chapter : chapters) {
                            if (chapter.getId() == download.getChapterId()) {
                                currentChapter = chapter;
                                break;
                            }
                        }
                    }

                    // The chapter is the only optional match; without it, myChapterId and
                    // chapterName stay unset.
                    if (currentLecture != null && currentCourse != null) {
                        DownLoadVideo video = new DownLoadVideo();
                        // Both id and duiaId take the lecture id; skuId 1, diccodeId -1 and
                        // downloadState "true" are fixed for every migrated video.
                        video.setId(download.getLectureId());
                        video.setDuiaId(download.getLectureId());
                        video.setTitle(download.getTitle());
                        video.setSkuId(1);
                        video.setDiccodeId(-1);
                        video.setDiccodeName(currentCourse.getDicName());
                        video.setChapterId(download.getChapterId());
                        video.setCourseId(download.getCourseId());
                        video.setVideoSize(currentLecture.getVideoSize());
                        // The old downloadUrl becomes videoPath, and fileSavePath becomes
                        // filePath.
                        video.setVideoPath(download.getDownloadUrl());
                        video.setDownloadState("true");
                        video.setFilePath(download.getFileSavePath());
                        video.setCoursePicPath(download.getPictureUrl());
                        if (currentChapter != null) {
                            video.setMyChapterId(currentChapter.getChapterOrder());
                            video.setChapterName(currentChapter.getChapterName());
                        }

                        downloadVideos.add(video);
                    }
                }

                // hand the migrated records to the video module
                VideoUtils.getInstance().saveDownloadCourses(AppContextHolder.getApplication(), downloadVideos);
            }

            // Closed only on the path that opened it; the flag below is set on both paths.
            db.close();
        }

        // Set even when some source tables were absent, so the migration is not attempted again.
        AppPreferences.setAppVideoSync(AppContextHolder.getApplication(), true);
        return true;
    }

    /**
     * Opens dbName at the given version through DuiaAppDbHelper and asks sqlite_master how many
     * tables carry the trimmed name; a count above zero gives true. Any exception raised by the
     * query gives false, and the handle is closed in the finally block. A null tableName returns
     * false without querying.
     */
    public static boolean hasTable(String dbName, int version, String tableName)
    {
        boolean result = false;

        SQLiteDatabase db = new DuiaAppDbHelper(AppContextHolder.getApplication(), dbName,
                null, version).getReadableDatabase();
        if (tableName != null) {
            try {
                // type = 'table' leaves out indexes, views and triggers that share the name, and
                // the name is bound as a parameter rather than joined into the SQL.
                String sql = "select count(*) as c from Sqlite_master  where type ='table' and name = ? ";
                // Trimming means a name passed as " Users " still finds the Users table.
                String[] args = new String[] { tableName.trim() };
                int count = 0;
                Cursor cursor = null;
                if (!(db instanceof SQLiteDatabase)) {
                    cursor = db.rawQuery(sql, args);
                } else {
                    cursor = NBSSQLiteInstrumentation.rawQuery(db, sql, args);
                }
                if (cursor.moveToNext()) {
                    count = cursor.getInt(0);
                    if (count > 0) {
                        result = true;
                    }
                }
                cursor.close();
            } catch (Exception e) {
                result = false;
            } finally {
                db.close();
            }
        }

        return result;
    }

    /**
     * Runs the same sqlite_master count as hasTable, but on a handle the caller opened; it never
     * closes db, which stays usable for the queries the caller runs next. Any exception gives
     * false, as does a null name.
     */
    public static boolean hasTableIn(SQLiteDatabase db, String tableName)
    {
        boolean result = false;

        if (tableName != null) {
            try {
                String sql = "select count(*) as c from Sqlite_master  where type ='table' and name = ? ";
                String[] args = new String[] { tableName.trim() };
                int count = 0;
                Cursor cursor = null;
                if (!(db instanceof SQLiteDatabase)) {
                    cursor = db.rawQuery(sql, args);
                } else {
                    cursor = NBSSQLiteInstrumentation.rawQuery(db, sql, args);
                }
                if (cursor.moveToNext()) {
                    count = cursor.getInt(0);
                    if (count > 0) {
                        result = true;
                    }
                }
                cursor.close();
            } catch (Exception e) {
                result = false;
            }
        }

        return result;
    }

    /**
     * Delegates to LegacyDownloadMigrator.importDownloadRecords with the given context, then marks
     * the vod-sync flag through the application context. Unlike the other migrations it checks no
     * flag first, and it returns true whenever the import returns without throwing.
     */
    public static boolean migrateLegacyData(Context context)
    {
        new LegacyDownloadMigrator().importDownloadRecords(context);
        AppPreferences.setAppVodSync(AppContextHolder.getApplication(), true);
        return true;
    }
}
