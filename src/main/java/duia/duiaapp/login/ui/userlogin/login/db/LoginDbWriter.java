/*
 * Changes one column of the stored login user at a time and puts the same value into the in-memory
 * user held by UserSession, so the database and the session agree. Each method gets a writable
 * handle from the shared helper on loginProvider.db, updates usersLogin with no where clause,
 * closes the handle and then sets the session field. It writes to the SQLite file directly rather
 * than through the DbContract content URI that UserLoginDao's inserts and queries use.
 */
package duia.duiaapp.login.ui.userlogin.login.db;

import android.content.ContentValues;
import android.database.sqlite.SQLiteDatabase;

import com.google.gson.Gson;
import com.networkbench.agent.impl.instrumentation.NBSGsonInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSSQLiteInstrumentation;

import duia.duiaapp.core.helper.AppContextHolder;
import duia.duiaapp.login.core.helper.UserSession;
import duia.duiaapp.login.core.model.UserInfoEntity;
import duia.duiaapp.login.core.model.UserVipEntity;

/**
 * Class desc:用户信息 数据库存储
 */
@NBSInstrumented
public class LoginDbWriter {

    private LoginDbHelper dbHelper;

    /**
     * Needs AppContextHolder to hold a context already; the file name is the same one
     * UserLoginDao.clearUsers opens.
     */
    public LoginDbWriter() {
        dbHelper = new LoginDbHelper(AppContextHolder.getContext(), "loginProvider.db");
    }

    /**
     * With a null where clause the update hits every row of usersLogin: if two rows are stored,
     * both get the new VIP value.
     */
    public void updateVip(int vip) {
        SQLiteDatabase db = dbHelper.getWritableDatabase();
        ContentValues values = new ContentValues();
        values.put("VIP", vip);
        if (!(db instanceof SQLiteDatabase)) {
            db.update("usersLogin", values, null, null);
        } else {
            NBSSQLiteInstrumentation.update(db, "usersLogin", values, null, null);
        }
        // The session user is changed in place, and here the handle is closed only after this
        // step, whereas the other updates close it first.
        UserInfoEntity userInfoEntity = UserSession.getInstance().getUserInfo();
        userInfoEntity.setVip(vip);
        db.close();
    }

    public void updateStudentName(String studentName) {
        SQLiteDatabase db = dbHelper.getWritableDatabase();
        ContentValues values = new ContentValues();
        values.put("studentName", studentName);
        if (!(db instanceof SQLiteDatabase)) {
            db.update("usersLogin", values, null, null);
        } else {
            NBSSQLiteInstrumentation.update(db, "usersLogin", values, null, null);
        }
        db.close();
        UserInfoEntity userInfoEntity = UserSession.getInstance().getUserInfo();
        userInfoEntity.setStudentName(studentName);
    }

    public void updateStudentId(int studentId) {
        SQLiteDatabase db = dbHelper.getWritableDatabase();
        ContentValues values = new ContentValues();
        // The column is varchar, so the int is kept as text such as "1024", which
        // UserLoginDao.queryUser turns back into a number with Integer.parseInt.
        values.put("studentId", studentId);
        if (!(db instanceof SQLiteDatabase)) {
            db.update("usersLogin", values, null, null);
        } else {
            NBSSQLiteInstrumentation.update(db, "usersLogin", values, null, null);
        }
        db.close();
        UserInfoEntity userInfoEntity = UserSession.getInstance().getUserInfo();
        userInfoEntity.setStudentId(studentId);
    }

    /**
     * Writes the user_type column, which UserLoginDao.queryUser reads back into the entity's type.
     */
    public void updateUserType(int type){
        SQLiteDatabase db = dbHelper.getWritableDatabase();
        ContentValues values = new ContentValues();
        values.put("user_type", type);
        if (!(db instanceof SQLiteDatabase)) {
            db.update("usersLogin", values, null, null);
        } else {
            NBSSQLiteInstrumentation.update(db, "usersLogin", values, null, null);
        }
        db.close();
        UserInfoEntity userInfoEntity = UserSession.getInstance().getUserInfo();
        userInfoEntity.setType(type);
    }

    public void updatePicUrl(String picUrl) {
        SQLiteDatabase db = dbHelper.getWritableDatabase();
        ContentValues values = new ContentValues();
        values.put("picUrl", picUrl);
        if (!(db instanceof SQLiteDatabase)) {
            db.update("usersLogin", values, null, null);
        } else {
            NBSSQLiteInstrumentation.update(db, "usersLogin", values, null, null);
        }
        db.close();
        UserInfoEntity userInfoEntity = UserSession.getInstance().getUserInfo();
        userInfoEntity.setPicUrl(picUrl);
    }

    public void updatePassword(String password) {
        SQLiteDatabase db = dbHelper.getWritableDatabase();
        ContentValues values = new ContentValues();
        values.put("password", password);
        if (!(db instanceof SQLiteDatabase)) {
            db.update("usersLogin", values, null, null);
        } else {
            NBSSQLiteInstrumentation.update(db, "usersLogin", values, null, null);
        }
        db.close();
        UserInfoEntity userInfoEntity = UserSession.getInstance().getUserInfo();
        userInfoEntity.setPassword(password);
    }

    public void updateName(String name) {
        SQLiteDatabase db = dbHelper.getWritableDatabase();
        ContentValues values = new ContentValues();
        values.put("name", name);
        if (!(db instanceof SQLiteDatabase)) {
            db.update("usersLogin", values, null, null);
        } else {
            NBSSQLiteInstrumentation.update(db, "usersLogin", values, null, null);
        }
        db.close();
        UserInfoEntity userInfoEntity = UserSession.getInstance().getUserInfo();
        userInfoEntity.setUsername(name);
    }

    /**
     * The row is written and the handle closed before the JSON is parsed, so malformed text throws
     * from fromJson while the database already holds it and the session keeps its previous VIP
     * entity.
     */
    public void updateVipEntity(String vipEntity) {
        SQLiteDatabase db = dbHelper.getWritableDatabase();
        ContentValues values = new ContentValues();
        values.put("vipEntity", vipEntity);
        if (!(db instanceof SQLiteDatabase)) {
            db.update("usersLogin", values, null, null);
        } else {
            NBSSQLiteInstrumentation.update(db, "usersLogin", values, null, null);
        }
        db.close();
        UserInfoEntity userInfoEntity = UserSession.getInstance().getUserInfo();
        Gson gson = new Gson();
        // gson is always a Gson, so the NBSGsonInstrumentation.fromJson branch is the one taken.
        userInfoEntity.setUserVipEntity((UserVipEntity) (!(gson instanceof Gson)
                ? gson.fromJson(vipEntity, UserVipEntity.class)
                : NBSGsonInstrumentation.fromJson(gson, vipEntity, UserVipEntity.class)));
    }

}
