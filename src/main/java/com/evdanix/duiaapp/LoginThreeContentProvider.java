/*
 * Exposes the usersThreeLogin table of a SQLite database file through a ContentProvider.
 * URI_MATCHER sorts incoming URIs into code 1 for the whole table and code 2 for one row by
 * numeric id, and getType and query act on those codes. Insert writes a row and notifies
 * observers, while delete and update change nothing and return 0. onCreate builds the database
 * helper that insert and query both use, so neither works before it runs. Query results are
 * limited to the columns in PROJECTION_MAP.
 */
package com.evdanix.duiaapp;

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

import duia.duiaapp.login.ui.userlogin.login.database.LoginContract;
import duia.duiaapp.login.ui.userlogin.login.database.LoginDatabaseHelper;

import java.util.HashMap;

/**
 * Describe:提供第三方登录用户数据（usersThreeLogin表）的ContentProvider
 */
@NBSInstrumented
public class LoginThreeContentProvider extends ContentProvider {
    /**
     * Code 1 matches the table path and code 2 the table path plus one numeric segment; anything
     * else gives NO_MATCH.
     */
    public static final UriMatcher URI_MATCHER;
    /**
     * Column allowlist for query; each key maps to the identically named column.
     */
    public static HashMap<String, String> PROJECTION_MAP;
    private LoginDatabaseHelper databaseHelper;

    static {
        URI_MATCHER = new UriMatcher(UriMatcher.NO_MATCH);
        URI_MATCHER.addURI("com.evdanix.duiaapp.LoginContentProvider", "usersThreeLogin",  1);
        URI_MATCHER.addURI("com.evdanix.duiaapp.LoginContentProvider", "usersThreeLogin/#",  2);

        PROJECTION_MAP = new HashMap<String, String>();
        PROJECTION_MAP.put("_id", "_id");
        PROJECTION_MAP.put("phoneNumber", "phoneNumber");
        PROJECTION_MAP.put("userId", "userId");
        PROJECTION_MAP.put("password", "password");
        PROJECTION_MAP.put("photoUrl", "photoUrl");
        PROJECTION_MAP.put("qqNumber", "qqNumber");
        PROJECTION_MAP.put("sex", "sex");
        PROJECTION_MAP.put("name", "name");
    }

    /**
     * 返回操作URI后的数据类型，type必须以“vnd.”开头
     *
     * @param uri 内容URI
     * @return String 变量类型，格式为[vnd.android.cursor.dir]/[vnd.android.cursor.item]
     */
    @Override
    public String getType(Uri uri) {
        System.out.println("getType");
        String type;
        // Code 1 yields the directory MIME type and code 2 the single-item type.
        switch (URI_MATCHER.match(uri)) {
            case 1:
                type = "vnd.android.cursor.dir/vnd.loginThreeProvider.usersThreeLogin";
                break;
            case 2:
                type = "vnd.android.cursor.item/vnd.loginThreeProvider.usersThreeLogin";
                break;
            default:
                // Any URI the matcher does not recognise throws instead of returning a type.
                throw new IllegalArgumentException("Unknown URI" + uri);
        }
        return type;
    }

    /**
     * 不支持删除，不做任何操作
     *
     * @param uri           内容URI
     * @param selection     条量，sql语句的where字句
     * @param selectionArgs selection中的占位符内容——选择参数，按顺序填入selection中的占位符
     * @return <code>0</code> 所影响的行数
     */
    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        System.out.println("delete");
        return 0;
    }

    /**
     * 不支持更新，不做任何操作
     *
     * @param uri           内容URI
     * @param values        内容值
     * @param selection     条量，sql语句的where字句
     * @param selectionArgs selection中的占位符内容——选择参数，按顺序填入selection中的占位符
     * @return <code>0</code> 所影响的行数
     */
    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        System.out.println("update");
        return 0;
    }

    /**
     * 添加数据
     *
     * @param uri    内容URI
     * @param values 内容值
     * @return 新插入行的URI
     */
    @Override
    public Uri insert(Uri uri, ContentValues values) {
        System.out.println("insert");
        SQLiteDatabase writableDatabase = this.databaseHelper.getWritableDatabase();
        long rowId;
        // Both branches insert into usersThreeLogin with a null column hack; the else branch goes
        // through the instrumentation wrapper.
        if(!(writableDatabase instanceof SQLiteDatabase)){
            rowId = writableDatabase.insert("usersThreeLogin", null, values);
        }else{
            rowId = NBSSQLiteInstrumentation.insert(writableDatabase, "usersThreeLogin", null, values);
        }
        // SQLiteDatabase.insert returns -1 on error, so only a positive row id counts as success.
        if (rowId > 0) {
            // The returned and notified URI is built from LoginContract.UsersEntry.CONTENT_URI,
            // not from the incoming uri; row id 5 gives that content URI with /5 appended.
            Uri usersUri = ContentUris.withAppendedId(LoginContract.UsersEntry.CONTENT_URI, rowId);
            getContext().getContentResolver().notifyChange(usersUri, null);
            return usersUri;
        }
        // A failed insert surfaces as an SQLException naming the request URI.
        throw new SQLException("Failed to insert row into" + uri);
    }

    /**
     * 创建数据库帮助类
     *
     * @return {@code true} 执行成功
     */
    @Override
    public boolean onCreate() {
        System.out.println("onCreate");
        // Opens the helper on its own file, loginThreeProvider.db; getContext() is usable here
        // because the system attaches the context before calling onCreate.
        databaseHelper = new LoginDatabaseHelper(getContext(), "loginThreeProvider.db");
        return true;
    }

    /**
     * 根据selection和selectionArgs进行内容查找
     *
     * @param uri           内容URI
     * @param projection    所有数据库字段
     * @param selection     条量，sql语句的where字句
     * @param selectionArgs selection中的占位符内容——选择参数，按顺序填入selection中的占位符
     * @param sortOrder     内容的排序方式
     * @return 查询结果，并监听该URI的内容变化
     */
    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        System.out.println("query");
        SQLiteQueryBuilder qb = new SQLiteQueryBuilder();
        // Strict mode makes the builder check the requested projection against PROJECTION_MAP and
        // reject column names outside it rather than passing them to SQL.
        qb.setStrict(true);
        switch (URI_MATCHER.match(uri)) {
            case 1:
                qb.setTables("usersThreeLogin");
                qb.setProjectionMap(PROJECTION_MAP);
                break;
            case 2://参数中的uri已经包含了id的信息，因此直接查找
                qb.setTables("usersThreeLogin");
                qb.setProjectionMap(PROJECTION_MAP);
                // For a URI ending in usersThreeLogin/7, getPathSegments() is [usersThreeLogin,
                // 7], so index 1 adds the clause _id=7; the # pattern guarantees this segment is
                // digits.
                qb.appendWhere("_id=" + uri.getPathSegments().get(1));
                break;
        }
        String orderBy = "";
        // A null or empty sortOrder falls back to ascending _id.
        if (TextUtils.isEmpty(sortOrder)) {
            orderBy = "_id";
        } else {
            orderBy = sortOrder;
        }
        SQLiteDatabase db = this.databaseHelper.getWritableDatabase();
        Cursor cursor = qb.query(db, projection, selection, selectionArgs, null, null, orderBy);
        // Ties the cursor to the request URI so its observers hear later notifyChange calls on
        // that URI.
        cursor.setNotificationUri(getContext().getContentResolver(), uri);
        return cursor;
    }
}
