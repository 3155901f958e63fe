/*
 * Seeds the old question-bank user database with one row in each of five tables, then drives the
 * app as a user would: log in from the Me tab, then open the question bank from Home. It waits for
 * DataUploadSync to report the sync as done and then checks two results: the server's shared JSON
 * holds each row under the user's key, and the backup database has all five tables empty. The
 * server must start in a class-level hook, and server.data is read under its own lock because the
 * server thread writes it.
 */
package com.evdanix.callback;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;

import com.evdanix.duiaapp.R;
import com.evdanix.duiaapp.main.MainActivity;
import com.evdanix.duiaapp.main.MainScreenSupport;
import com.evdanix.duiaapp.main.TestDuiaApplication;
import com.evdanix.qbankbase.ui.home.QbankHomeActivity;
import com.evdanix.stubserver.StubServer;
import com.evdanix.stubserver.TestServer;
import com.google.gson.JsonObject;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

import duia.duiaapp.login.LoginTestSupport;

/**
 * The old version's olqbank_user.db holds a paper (with an answer and an answer item), a collected
 * and a wrong title: when the logged-in user opens the question bank, the sync copies it, uploads
 * the rows to the stand-in server, which keeps them for the user, removes them from the backup copy
 * and marks the sync done.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = TestDuiaApplication.class,
        instrumentedPackages = {"com.tencent.bugly", "duia.duiaapp.core.helper.XlogInitializer"})
public class DataUploadSyncTest {

    @BeforeClass
    public static void serverUp() {
        // Before the application reads the server's address.
        TestServer.ensureStarted();
    }

    @Test
    public void oldRowsAreUploadedAndLeaveTheBackup() throws Exception {
        // The returned server's data object is what the assertions at the end read, so it is taken
        // before any app code runs.
        final StubServer server = LoginTestSupport.reset();
        Application app = RuntimeEnvironment.getApplication();
        // openOrCreateDatabase creates the file at the app's database path if it is absent, so the
        // old database exists before MainActivity starts.
        SQLiteDatabase old = SQLiteDatabase.openOrCreateDatabase(app.getDatabasePath("olqbank_user.db"), null);
        // Only the id keys and the columns the assertions read are declared; the answer and answer
        // item rows point back at paper 7 through user_paper_id and paper_id.
        old.execSQL("CREATE TABLE Userpaper (id INTEGER PRIMARY KEY, begin_time TEXT)");
        old.execSQL("CREATE TABLE user_paper_answer (id INTEGER PRIMARY KEY, user_paper_id INTEGER)");
        old.execSQL("CREATE TABLE user_paper_answer_item (id INTEGER PRIMARY KEY, paper_id INTEGER)");
        old.execSQL("CREATE TABLE user_title_collect (id INTEGER PRIMARY KEY, join_time TEXT, title_id INTEGER NOT NULL)");
        old.execSQL("CREATE TABLE user_title_wrong (id INTEGER PRIMARY KEY, paper_id INTEGER NOT NULL, title_id INTEGER NOT NULL)");
        // Bound arguments keep the values typed: id 7 is the paper that rows 70 and 700 refer to.
        old.execSQL("INSERT INTO Userpaper VALUES (?, ?)", new Object[]{7, "2017-03-01 10:00:00"});
        old.execSQL("INSERT INTO user_paper_answer VALUES (?, ?)", new Object[]{70, 7});
        old.execSQL("INSERT INTO user_paper_answer_item VALUES (?, ?)", new Object[]{700, 7});
        // Title ids 10013 and 10012 differ, so the collect and wrong checks can't pass on each
        // other's row.
        old.execSQL("INSERT INTO user_title_collect VALUES (?, ?, ?)", new Object[]{3, "2017-03-02", 10013});
        old.execSQL("INSERT INTO user_title_wrong VALUES (?, ?, ?)", new Object[]{4, 1001, 10012});
        // Closed so the sync opens the file with no connection from the test still held.
        old.close();

        // Logged in from the Me tab, the user opens the question bank from the Home tab's block.
        ActivityController<MainActivity> screen = MainScreenSupport.open();
        MainActivity main = screen.get();
        // Must be unset before login, or the wait below could pass without any sync having run.
        assertFalse(DataUploadSync.INSTANCE.isSyncDone(main));
        MainScreenSupport.logInFromTheMeTab(screen, "13800000001", "abc123");
        main.findViewById(R.id.mtv_main_home).performClick();
        main.findViewById(R.id.ll_home_tiku).performClick();
        // The clicks only record a start request; building QbankHomeActivity from that recorded
        // intent and running setup runs its lifecycle, the step this test relies on to start the
        // sync.
        Robolectric.buildActivity(QbankHomeActivity.class, MainScreenSupport.started(QbankHomeActivity.class)).setup();
        // waitFor polls the flag, so the sync may finish off the main thread; a false result fails
        // with the message.
        assertTrue("sync not done", LoginTestSupport.waitFor(() -> DataUploadSync.INSTANCE.isSyncDone(app)));

        // The server thread writes data, so reads lock the same object to see a whole state.
        synchronized (server.data) {
            // Rows are kept under qbank.synced, keyed by user id as a string; 10001 is the id the
            // test expects for the phone number logged in above.
            JsonObject mine = server.data.getAsJsonObject("qbank").getAsJsonObject("synced").getAsJsonObject("10001");
            // One row was seeded per table, so each array is checked only at index 0.
            assertEquals("2017-03-01 10:00:00", mine.getAsJsonArray("userpapers").get(0).getAsJsonObject().get("begin_time").getAsString());
            assertEquals(70, mine.getAsJsonArray("userPaperAnswers").get(0).getAsJsonObject().get("id").getAsInt());
            assertEquals(700, mine.getAsJsonArray("userPaperAnswerItems").get(0).getAsJsonObject().get("id").getAsInt());
            assertEquals(10013, mine.getAsJsonArray("userTitleCollects").get(0).getAsJsonObject().get("title_id").getAsInt());
            assertEquals(10012, mine.getAsJsonArray("userTitleWrongs").get(0).getAsJsonObject().get("title_id").getAsInt());
        }

        // Flags 0 opens read-write without creating, so a missing backup file fails here instead
        // of passing as empty.
        SQLiteDatabase backup = SQLiteDatabase.openDatabase(app.getDatabasePath("olqbank_user_backups.db").getPath(), null, 0);
        // Each table is named in the failure message, so a table that was copied but left filled
        // is reported by name.
        for (String table : new String[]{"Userpaper", "user_paper_answer", "user_paper_answer_item", "user_title_collect", "user_title_wrong"}) {
            assertEquals(table + " not emptied", 0, DatabaseUtils.queryNumEntries(backup, table));
        }
        backup.close();
    }
}
