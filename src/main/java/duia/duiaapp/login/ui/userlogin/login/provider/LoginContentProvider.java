/*
 * Exposes a single SQLite table of saved login users to other components through the
 * ContentProvider interface. onCreate builds the database helper, and insert and query reach the
 * table through it, so both depend on onCreate having run first. The shared uriMatcher sorts URIs
 * into the whole table (code 1) or one row by numeric id (code 2), and getType and query branch on
 * that code. Inserts notify observers of the new row's URI, and queries register for change
 * notification on the URI they were given.
 */
package duia.duiaapp.login.ui.userlogin.login.provider;

import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.UriMatcher;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteQueryBuilder;
import android.net.Uri;
import android.text.TextUtils;

import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSSQLiteInstrumentation;

import duia.duiaapp.login.ui.userlogin.login.db.DbContract;
import duia.duiaapp.login.ui.userlogin.login.db.LoginDbHelper;

import java.util.HashMap;

@NBSInstrumented
public class LoginContentProvider extends ContentProvider {

    /**
     * Code 1 matches the bare usersLogin path and code 2 matches usersLogin followed by a numeric
     * id, since '#' only accepts digits; anything else yields NO_MATCH.
     */
    public static final UriMatcher uriMatcher;

    static {
        uriMatcher = new UriMatcher(UriMatcher.NO_MATCH);
        //以下两种情况都匹配Content Provider中的usersLogin
        uriMatcher.addURI(DbContract.authority, "usersLogin", 1);
        uriMatcher.addURI(DbContract.authority, "usersLogin/#", 2);
    }

    private LoginDbHelper dbHelper;

    /**
     * Every column maps to itself, so a query may name only these columns; SQLiteQueryBuilder
     * rejects any other requested column, and a null projection selects all of them.
     */
    public static HashMap<String, String> projectionMap;

    static {
        projectionMap = new HashMap<>();
        projectionMap.put("_id", "_id");
        projectionMap.put("mobile", "mobile");
        projectionMap.put("userId", "userId");
        projectionMap.put("password", "password");
        projectionMap.put("picUrl", "picUrl");
        projectionMap.put("qqNumber", "qqNumber");
        projectionMap.put("sex", "sex");
        projectionMap.put("name", "name");
        projectionMap.put("email", "email");
        projectionMap.put("registDate", "registDate");
        projectionMap.put("VIP", "VIP");
        projectionMap.put("profession", "profession");
        projectionMap.put("userAddress", "userAddress");
        projectionMap.put("birthday", "birthday");
        projectionMap.put("studentId", "studentId");
        projectionMap.put("adminId", "adminId");
        projectionMap.put("studentName", "studentName");
        projectionMap.put("vipEntity", "vipEntity");
        projectionMap.put("user_type", "user_type");
    }

    @Override
    public String getType(Uri uri) {
        System.out.println("getType");
        switch (uriMatcher.match(uri)) {
            case 1:
                return "vnd.android.cursor.dir/vnd.loginProvider.usersLogin";
            case 2:
                return "vnd.android.cursor.item/vnd.loginProvider.usersLogin";
            default:
                throw new IllegalArgumentException("Unknown URI" + uri);
        }
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        System.out.println("delete");
        return 0;
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        System.out.println("update");
        return 0;
    }


    @Override
    public Uri insert(Uri uri, ContentValues values) {
        System.out.println("insert");
        SQLiteDatabase db = dbHelper.getWritableDatabase();
        // The insert returns -1 when SQLite fails to add the row, which the check below turns into
        // an SQLException; a positive id becomes the row URI, for example id 7 gives contentUri/7.
        long rowId = NBSSQLiteInstrumentation.insert(db, "usersLogin", null, values);
        if (rowId > 0) {
            Uri loginUri = ContentUris.withAppendedId(DbContract.UsersLoginTable.contentUri, rowId);
            getContext().getContentResolver().notifyChange(loginUri, null);
            return loginUri;
        }
        throw new SQLException("Failed to insert row into" + uri);
    }

    @Override
    public boolean onCreate() {
        System.out.println("onCreate");
        dbHelper = new LoginDbHelper(getContext(), "loginProvider.db");
        return true;
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection,
                        String[] selectionArgs, String sortOrder) {
        System.out.println("query");
        SQLiteQueryBuilder qb = new SQLiteQueryBuilder();
        switch (uriMatcher.match(uri)) {
            case 1:
                qb.setTables("usersLogin");
                qb.setProjectionMap(projectionMap);
                break;
            case 2:
                qb.setTables("usersLogin");
                qb.setProjectionMap(projectionMap);
                // For a URI ending in usersLogin/5 the path segments are usersLogin and 5, so this
                // restricts the query to _id=5; the matcher already guaranteed the segment is
                // numeric.
                qb.appendWhere("_id=" + uri.getPathSegments().get(1));
                break;
        }
        if (TextUtils.isEmpty(sortOrder)) {
        }

        SQLiteDatabase db = dbHelper.getWritableDatabase();
        Cursor cursor = qb.query(db, projection, selection, selectionArgs, null, null, sortOrder);
        // Ties the cursor to the requested URI so that a change notified on this URI or a row
        // beneath it, such as the one insert sends, tells the cursor's observers to reload.
        cursor.setNotificationUri(getContext().getContentResolver(), uri);

        return cursor;
    }
}
