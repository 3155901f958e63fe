/*
 * Builds a version-20 duiaApp.db by hand and runs the legacy import on it: migrateUsers copies the
 * user, restoreUserInfo puts that user into UserSession, and migrateDownloads fills the video
 * module's stores. The download import runs twice and the user import is repeated at the end, so
 * the test covers both the copied values and that a second run adds nothing.
 */
package duia.duiaapp.core.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import com.evdanix.video.bean.DownLoadVideo;
import com.evdanix.video.db.CourseDao;
import com.evdanix.video.db.DownloadInfoDao;
import com.evdanix.video.db.VideoUploadDb;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.util.List;

import duia.duiaapp.login.core.helper.UserSession;

/**
 * Import of an old version's data: its user comes back logged in, and its finished video downloads
 * and watch progress reach the video module, once.
 */
@RunWith(RobolectricTestRunner.class)
public class LegacyDbMigratorTest {

    /** duiaApp.db of an old version (schema version 20) with a user, one course and its downloads. */
    private static void makeOldVersionDb(Context context) {
        File file = context.getDatabasePath("duiaApp.db");
        // A fresh app may have no databases directory yet, and opening a file there needs its
        // parent directory to exist.
        file.getParentFile().mkdirs();
        SQLiteDatabase db = SQLiteDatabase.openOrCreateDatabase(file, null);
        db.execSQL("CREATE TABLE Users (id INTEGER, username TEXT, mobile TEXT, email TEXT, password TEXT, pic_url TEXT,"
                + " picUrlMin TEXT, picUrlMid TEXT, truename TEXT, uuid TEXT, sex TEXT, qq_num TEXT, vip INTEGER,"
                + " profession TEXT, user_address TEXT)");
        db.execSQL("INSERT INTO Users (id, username, mobile, truename, vip) VALUES (7, 'lisi', '13800000002', '李四', 1)");
        db.execSQL("CREATE TABLE DownloadInfo (lectureId INTEGER, title TEXT, chapterId INTEGER, courseId INTEGER,"
                + " downloadUrl TEXT, fileSavePath TEXT, pictureUrl TEXT, downstate INTEGER)");
        // Lecture 31 is in state 3 and lecture 32 in state 1; only 31 is expected in the video
        // store.
        db.execSQL("INSERT INTO DownloadInfo VALUES (31, '第一讲', 3, 5, 'v/31.mp4', '/sdcard/v/31.mp4', 'c5.png', 3)");
        db.execSQL("INSERT INTO DownloadInfo VALUES (32, '第二讲', 3, 5, 'v/32.mp4', '/sdcard/v/32.mp4', 'c5.png', 1)");
        db.execSQL("CREATE TABLE Course (id INTEGER, dicName TEXT)");
        db.execSQL("INSERT INTO Course VALUES (5, '会计基础')");
        db.execSQL("CREATE TABLE CourseHistory (id INTEGER, courseId INTEGER, lectureId INTEGER, progress TEXT,"
                + " timeProgress TEXT, userId INTEGER)");
        db.execSQL("INSERT INTO CourseHistory VALUES (1, 5, 31, '', '150', 7)");
        db.execSQL("CREATE TABLE Lecture (id INTEGER, videoLength TEXT, videoSize TEXT)");
        // 10:00 is 600 s, and 150 s watched out of 600 is 25 %, which the test expects as "25".
        db.execSQL("INSERT INTO Lecture VALUES (31, '10:00', '20M')");
        db.execSQL("INSERT INTO Lecture VALUES (32, '12:00', '24M')");
        db.execSQL("CREATE TABLE CourseChapter (id INTEGER, chapterName TEXT, chapterOrder INTEGER, courseId INTEGER)");
        // Chapter 3 matches the downloads' chapterId and supplies the expected chapter name.
        db.execSQL("INSERT INTO CourseChapter VALUES (3, '第一章 总论', 1, 5)");
        db.setVersion(20);
        db.close();
    }

    @Test
    public void theOldUserDownloadsAndProgressAreImportedOnce() {
        Context context = RuntimeEnvironment.getApplication();
        makeOldVersionDb(context);

        // true means a user was copied; the same call at the end returns false.
        assertTrue(LegacyDbMigrator.migrateUsers());
        assertTrue(LegacyDbMigrator.restoreUserInfo());
        assertEquals(7, UserSession.getInstance().getUserInfo().getId());
        assertEquals("李四", UserSession.getInstance().getUserInfo().getStudentName());

        LegacyDbMigrator.migrateDownloads();
        // If the second run imported again, the size check below would see 2 videos.
        LegacyDbMigrator.migrateDownloads();

        List<DownLoadVideo> videos = new DownloadInfoDao(context).getByCourseId(5);
        assertEquals("only the finished download, and only once", 1, videos.size());
        assertEquals(31, videos.get(0).getDuiaId());
        assertEquals("第一章 总论", videos.get(0).getChapterName());
        // The single Course row yields one course in the video module, even after two runs.
        assertEquals(1, new CourseDao(context).findAll().size());
        // 150 s watched of a 10-minute lecture.
        assertEquals("25", VideoUploadDb.getInstance().getBean(31, 7, context).getProgress());

        // Done once: a second import of the users copies nothing.
        assertFalse(LegacyDbMigrator.migrateUsers());
    }
}
