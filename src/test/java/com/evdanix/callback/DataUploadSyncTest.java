package com.evdanix.callback;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Application;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;

import com.evdanix.qbankbase.bean.Users;
import com.evdanix.qbankbase.state.UserManager;
import com.evdanix.stubserver.StubServer;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import duia.duiaapp.login.LoginTestSupport;

/**
 * The old version's olqbank_user.db holds a paper (with an answer and an answer item), a collected
 * and a wrong title: the sync copies it, uploads the rows to the stand-in server, which keeps them
 * for the user, removes them from the backup copy and marks the sync done.
 */
@RunWith(RobolectricTestRunner.class)
public class DataUploadSyncTest {

    @Test
    public void oldRowsAreUploadedAndLeaveTheBackup() throws Exception {
        final StubServer server = LoginTestSupport.reset();
        Users user = new Users();
        user.setId(10001L);
        user.setVip("0");
        UserManager.setCurrentUser(user);
        UserManager.getVersionInfo().setSkuCode(1);

        Application app = RuntimeEnvironment.getApplication();
        SQLiteDatabase old = SQLiteDatabase.openOrCreateDatabase(app.getDatabasePath("olqbank_user.db"), null);
        old.execSQL("CREATE TABLE Userpaper (id INTEGER PRIMARY KEY, begin_time TEXT)");
        old.execSQL("CREATE TABLE user_paper_answer (id INTEGER PRIMARY KEY, user_paper_id INTEGER)");
        old.execSQL("CREATE TABLE user_paper_answer_item (id INTEGER PRIMARY KEY, paper_id INTEGER)");
        old.execSQL("CREATE TABLE user_title_collect (id INTEGER PRIMARY KEY, join_time TEXT, title_id INTEGER NOT NULL)");
        old.execSQL("CREATE TABLE user_title_wrong (id INTEGER PRIMARY KEY, paper_id INTEGER NOT NULL, title_id INTEGER NOT NULL)");
        old.execSQL("INSERT INTO Userpaper VALUES (?, ?)", new Object[]{7, "2017-03-01 10:00:00"});
        old.execSQL("INSERT INTO user_paper_answer VALUES (?, ?)", new Object[]{70, 7});
        old.execSQL("INSERT INTO user_paper_answer_item VALUES (?, ?)", new Object[]{700, 7});
        old.execSQL("INSERT INTO user_title_collect VALUES (?, ?, ?)", new Object[]{3, "2017-03-02", 10013});
        old.execSQL("INSERT INTO user_title_wrong VALUES (?, ?, ?)", new Object[]{4, 1001, 10012});
        old.close();

        final int[] result = {0};
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        assertFalse(DataUploadSync.INSTANCE.isSyncDone(activity));
        DataUploadSync.INSTANCE.startSync(activity, new ActionCallback() {
            @Override
            public void onPrimary() {
                result[0] = 1;
            }

            @Override
            public void onSecondary() {
                result[0] = 2;
            }
        });
        assertTrue("sync did not end", LoginTestSupport.waitFor(() -> result[0] != 0));
        assertEquals("sync failed", 1, result[0]);
        assertTrue(DataUploadSync.INSTANCE.isSyncDone(app));

        synchronized (server.data) {
            JsonObject mine = server.data.getAsJsonObject("qbank").getAsJsonObject("synced").getAsJsonObject("10001");
            assertEquals("2017-03-01 10:00:00", mine.getAsJsonArray("userpapers").get(0).getAsJsonObject().get("begin_time").getAsString());
            assertEquals(70, mine.getAsJsonArray("userPaperAnswers").get(0).getAsJsonObject().get("id").getAsInt());
            assertEquals(700, mine.getAsJsonArray("userPaperAnswerItems").get(0).getAsJsonObject().get("id").getAsInt());
            assertEquals(10013, mine.getAsJsonArray("userTitleCollects").get(0).getAsJsonObject().get("title_id").getAsInt());
            assertEquals(10012, mine.getAsJsonArray("userTitleWrongs").get(0).getAsJsonObject().get("title_id").getAsInt());
        }

        SQLiteDatabase backup = SQLiteDatabase.openDatabase(app.getDatabasePath("olqbank_user_backups.db").getPath(), null, 0);
        for (String table : new String[]{"Userpaper", "user_paper_answer", "user_paper_answer_item", "user_title_collect", "user_title_wrong"}) {
            assertEquals(table + " not emptied", 0, DatabaseUtils.queryNumEntries(backup, table));
        }
        backup.close();
    }
}
