/*
 * Builds the class-download tables of an old duiaApp.db, runs LegacyDownloadMigrator twice and
 * reads back the DownTaskEntity rows for the test's class through the app's DAO session. The
 * finished DownLivingInfo row is joined with its Lesson_1 and Classes rows, and each copied or
 * derived field of the single resulting task is checked.
 */
package duia.duiaapp.core.utils;

import static org.junit.Assert.assertEquals;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.util.List;

import duia.duiaapp.core.dao.DownTaskEntityDao;
import duia.duiaapp.core.helper.DaoSessionHolder;
import duia.duiaapp.core.model.DownTaskEntity;

@RunWith(RobolectricTestRunner.class)
public class LegacyDownloadMigratorTest {

    /** The class download tables of an old app version, in its duiaApp.db. */
    private static File makeOldVersionDb(Context context, String classId) {
        File file = context.getDatabasePath("duiaApp.db");
        file.getParentFile().mkdirs();
        SQLiteDatabase db = SQLiteDatabase.openOrCreateDatabase(file, null);
        db.execSQL("CREATE TABLE DownLivingInfo (_id INTEGER PRIMARY KEY, title TEXT, classId TEXT, vodId TEXT,"
                + " playUrl TEXT, chapterId INTEGER, fileSize INTEGER, downState INTEGER)");
        // Lesson_1 supplies the chapter, course, orders and room of a download.
        db.execSQL("CREATE TABLE Lesson_1 (_id INTEGER PRIMARY KEY, chapterId INTEGER, courseName TEXT, classId TEXT,"
                + " video TEXT, chapterName TEXT, chapterOrder INTEGER, courseId INTEGER, courseOrder INTEGER, room TEXT)");
        db.execSQL("CREATE TABLE Classes (id TEXT, classTypeImg TEXT, schedule_name TEXT, class_no TEXT)");
        // A finished download (state 3) and one still downloading (state 1).
        db.execSQL("INSERT INTO DownLivingInfo (title, classId, vodId, playUrl, chapterId, fileSize, downState)"
                + " VALUES ('成本会计', ?, 'vod-77', '/sdcard/banji/vod-77', 12, 5, 3)", new Object[]{classId});
        // The unfinished download has to stay out; the one-row check depends on it.
        db.execSQL("INSERT INTO DownLivingInfo (title, classId, vodId, playUrl, chapterId, fileSize, downState)"
                + " VALUES ('税法', ?, 'vod-78', '/sdcard/banji/vod-78', 13, 9, 1)", new Object[]{classId});
        // Matches the finished download on classId, chapter 12 and video vod-77.
        db.execSQL("INSERT INTO Lesson_1 (chapterId, courseName, classId, video, chapterName, chapterOrder, courseId,"
                + " courseOrder, room) VALUES (12, '成本会计', ?, 'vod-77', '第三章 成本核算', 3, 4401, 2, 'room-9')",
                new Object[]{classId});
        // schedule_name 春季班 and class_no 12 are joined without a separator into the expected class
        // name 春季班12.
        db.execSQL("INSERT INTO Classes (id, classTypeImg, schedule_name, class_no) VALUES (?, 'img.png', '春季班', '12')",
                new Object[]{classId});
        db.close();
        return file;
    }

    @Test
    public void finishedClassDownloadsOfTheOldVersionAreImportedOnce() {
        Context context = RuntimeEnvironment.getApplication();
        // A class id unique to each run limits the query to rows this run made, even if the task
        // store already holds others.
        String classId = "cls-" + System.nanoTime();
        makeOldVersionDb(context, classId);
        DownTaskEntityDao dao = DaoSessionHolder.getInstance().getDaoSession().getDownTaskEntityDao();

        new LegacyDownloadMigrator().importDownloadRecords(context);
        new LegacyDownloadMigrator().importDownloadRecords(context);

        List<DownTaskEntity> imported = dao.queryBuilder().where(DownTaskEntityDao.Properties.ClassID.eq(classId)).list();
        assertEquals("only the finished download, and only once", 1, imported.size());
        DownTaskEntity task = imported.get(0);
        assertEquals("成本会计", task.getCourseName());
        assertEquals("vod-77", task.getVideoId());
        assertEquals(12, task.getChapterId());
        assertEquals("第三章 成本核算", task.getChapterName());
        assertEquals(3, task.getChapterOrder());
        assertEquals(4401, task.getCourseId());
        assertEquals(2, task.getCourseOrder());
        assertEquals("room-9", task.getRoomId());
        assertEquals("img.png", task.getClassImg());
        assertEquals("春季班12", task.getClassName());
        assertEquals(10, task.getDownType());
        assertEquals(400, task.getStatus());
        // fileSize 5 becomes 5 × 1024 × 1024 = 5242880 bytes.
        assertEquals(5L * 1024 * 1024, task.getEnd());
        // Start equal to end marks the whole file as already downloaded.
        assertEquals(task.getEnd(), task.getStart());
        // The name is "data", the String hashCode of the download URL, "_", the download type 10
        // and ".zip".
        assertEquals("data" + task.getDownUrl().hashCode() + "_10.zip", task.getFileName());
    }
}
