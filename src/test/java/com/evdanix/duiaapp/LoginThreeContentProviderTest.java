/*
 * Checks the login content provider end to end under Robolectric. The authority is read from the
 * manifest's provider entry and must match LoginContract's CONTENT_URI. The provider is then
 * registered under it and one user row is inserted through the ContentResolver. That row is read
 * back twice: once by the URI the insert returned, and once by a userId selection on the table
 * URI.
 */
package com.evdanix.duiaapp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.ComponentName;
import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.ContentValues;
import android.database.Cursor;
import android.net.Uri;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import duia.duiaapp.login.ui.userlogin.login.database.LoginContract;

/**
 * The store of logins that other apps of the maker read (usersThreeLogin): a row put in through
 * the manifest's authority is read back by its row address and by user id.
 */
@RunWith(RobolectricTestRunner.class)
public class LoginThreeContentProviderTest {

    @Test
    public void aKeptLoginIsReadBackThroughTheManifestsAuthority() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // The authority comes from the package manager's provider info. If the manifest and
        // LoginContract name different authorities, the assertEquals that follows fails before any
        // row is written.
        String authority = app.getPackageManager()
                .getProviderInfo(new ComponentName(app, LoginThreeContentProvider.class), 0).authority;
        assertEquals(LoginContract.UsersEntry.CONTENT_URI.getAuthority(), authority);
        // Registers the provider with the resolver under that authority, so the insert, getType
        // and query calls below reach it.
        Robolectric.setupContentProvider(LoginThreeContentProvider.class, authority);
        ContentResolver resolver = app.getContentResolver();

        ContentValues values = new ContentValues();
        values.put("name", "zhangsan");
        values.put("userId", 10001);
        values.put("phoneNumber", "13800000001");
        values.put("qqNumber", "12345");
        values.put("sex", "1");
        // The insert returns the new row's URI with the row id as its last segment. getType on
        // that URI must give the single-item type, not the table type.
        Uri row = resolver.insert(Uri.parse("content://" + authority + "/usersThreeLogin"), values);
        assertEquals("vnd.android.cursor.item/vnd.loginThreeProvider.usersThreeLogin", resolver.getType(row));

        try (Cursor byRow = resolver.query(row, null, null, null, null)) {
            assertTrue("the row was not found", byRow.moveToFirst());
            assertEquals("zhangsan", byRow.getString(byRow.getColumnIndex("name")));
            // ContentUris.parseId reads the trailing id from the returned URI. The row's _id
            // column must equal it, so the row URI addresses exactly the inserted row.
            assertEquals(ContentUris.parseId(row), byRow.getLong(byRow.getColumnIndex("_id")));
        }
        try (Cursor byUser = resolver.query(LoginContract.UsersEntry.CONTENT_URI,
                new String[]{"phoneNumber", "qqNumber"}, "userId = ?", new String[]{"10001"}, null)) {
            // The projection fixes the column order, so index 0 is phoneNumber and index 1 is
            // qqNumber. A count of 1 shows that exactly one row has userId 10001.
            assertEquals(1, byUser.getCount());
            byUser.moveToFirst();
            assertEquals("13800000001", byUser.getString(0));
            assertEquals("12345", byUser.getString(1));
        }
    }
}
