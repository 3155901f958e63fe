/*
 * Moves a UserInfoEntity to and from the usersLogin table. The two insert methods flatten it into
 * ContentValues and hand them to the content resolver at DbContract's usersLogin URI; queryUser
 * rebuilds an entity from the rows that URI returns; clearUsers deletes all rows by opening
 * loginProvider.db directly instead. VIP details live as a JSON string in the vipEntity column and
 * are turned back into a UserVipEntity with Gson when read.
 */
package duia.duiaapp.login.ui.userlogin.login.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.networkbench.agent.impl.instrumentation.NBSGsonInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSSQLiteInstrumentation;

import duia.duiaapp.login.core.model.UserInfoEntity;
import duia.duiaapp.login.core.model.UserVipEntity;

/**
 * Class desc:用户信息 数据库存储
 */
@NBSInstrumented
public class UserLoginDao {

        /**
         * Fills every column but _id from the model, so the row holds the whole user as it is at
         * the time of the call.
         */
        public static void insertUser(Context context, UserInfoEntity model) {

            ContentValues values = new ContentValues();
            values.put("name", model.getUsername());
            values.put("userId", model.getId());
            values.put("qqNumber", model.getQqNum());
            values.put("password", model.getPassword());
            values.put("sex", model.getSex());
            values.put("picUrl", model.getPicUrl());
            values.put("registDate", model.getRegistDate());
            values.put("VIP", model.getVip());
            values.put("profession", model.getProfession());
            values.put("userAddress", model.getUserAddress());
            values.put("studentId",model.getStudentId());
            values.put("studentName", model.getStudentName());
            values.put("email", model.getEmail());
            values.put("birthday", model.getBirthday());
            values.put("adminId", model.getAdminId());
            values.put("mobile", model.getMobile());
            values.put("user_type",model.getType());
            // Without a VIP entity the vipEntity key is left out, so the column stays null and
            // queryUser skips parsing it.
            if (model.getUserVipEntity()!=null) {
                Gson gson = new Gson();
                UserVipEntity vipString = model.getUserVipEntity();
                values.put("vipEntity", (!(gson instanceof Gson) ? gson.toJson(vipString)
                        : NBSGsonInstrumentation.toJson(gson, vipString)).toString());
            }
            // The URI returned by insert is ignored, so a failed insert is not reported to the
            // caller.
            context.getContentResolver().insert(DbContract.UsersLoginTable.contentUri, values);
        }

        /**
         * Same columns as insertUser, but the VIP JSON arrives ready-made and is stored as passed;
         * it is not checked to be valid JSON until queryUser parses it.
         */
        public static void insertUserWithVip(Context context, UserInfoEntity model, String vipJson) {

            ContentValues values = new ContentValues();
            values.put("name", model.getUsername());
            values.put("userId", model.getId());
            values.put("qqNumber", model.getQqNum());
            values.put("password", model.getPassword());
            values.put("sex", model.getSex());
            values.put("picUrl", model.getPicUrl());
            values.put("registDate", model.getRegistDate());
            values.put("VIP", model.getVip());
            values.put("profession", model.getProfession());
            values.put("userAddress", model.getUserAddress());
            values.put("studentId",model.getStudentId());
            values.put("studentName", model.getStudentName());
            values.put("email", model.getEmail());
            values.put("birthday", model.getBirthday());
            values.put("adminId", model.getAdminId());
            values.put("mobile", model.getMobile());
            values.put("user_type",model.getType());
            // Null and empty strings both leave the column out; for example vipJson "" gives a
            // null vipEntity.
            if (!TextUtils.isEmpty(vipJson)) {
                values.put("vipEntity", vipJson.toString());
            }
            context.getContentResolver().insert(DbContract.UsersLoginTable.contentUri, values);
        }

        /**
         * Deletes every row in one statement through a fresh helper on the database file, not
         * through the content URI, then closes the handle.
         */
        public static void clearUsers(Context context) {
            LoginDbHelper dbHelper = new LoginDbHelper(context, "loginProvider.db");
            SQLiteDatabase db = dbHelper.getWritableDatabase();
            String sql = "DELETE FROM usersLogin";
            if (!(db instanceof SQLiteDatabase)) {
                db.execSQL(sql);
            } else {
                NBSSQLiteInstrumentation.execSQL(db, sql);
            }
            db.close();
        }

        /**
         * Reads through the content resolver, so it depends on a provider being registered for
         * DbContract.authority.
         */
        public static UserInfoEntity queryUser(Context context) {
            UserInfoEntity userInfo = new UserInfoEntity();
            Cursor cursor = null;
            // Preset so that a null cursor or an empty table still returns an entity, with id 0
            // and every other field at its default.
            userInfo.setId(0);
            try {
                cursor = context.getContentResolver().query(
                        DbContract.UsersLoginTable.contentUri, null,
                        null, null, null);
                if (cursor != null) {
                    // Each row overwrites all fields, so with several rows the result holds the
                    // values of the last row read.
                    while (cursor.moveToNext()) {
                        // The INTEGER column is read as a string and parsed; a null value makes
                        // Integer.parseInt throw NumberFormatException before the id is set.
                        userInfo.setId(Integer.parseInt(cursor.getString(cursor.getColumnIndex("userId"))));
                        userInfo.setUsername(cursor.getString(cursor.getColumnIndex("name")));
                        userInfo.setMobile(cursor.getString(cursor.getColumnIndex("mobile")));
                        // For example, a null registDate makes Long.parseLong throw after id, name
                        // and mobile are set, so only those three come back filled.
                        userInfo.setRegistDate(Long.parseLong(cursor.getString(cursor.getColumnIndex("registDate"))));
                        userInfo.setPassword(cursor.getString(cursor.getColumnIndex("password")));
                        userInfo.setPicUrl(cursor.getString(cursor.getColumnIndex("picUrl")));
                        userInfo.setQqNum(cursor.getString(cursor.getColumnIndex("qqNumber")));
                        userInfo.setSex(cursor.getString(cursor.getColumnIndex("sex")));
                        userInfo.setEmail(cursor.getString(cursor.getColumnIndex("email")));
                        userInfo.setVip(Integer.parseInt(cursor.getString(cursor.getColumnIndex("VIP"))));
                        userInfo.setUserAddress(cursor.getString(cursor.getColumnIndex("userAddress")));
                        userInfo.setBirthday(cursor.getString(cursor.getColumnIndex("birthday")));
                        userInfo.setStudentId(Integer.parseInt(cursor.getString(cursor.getColumnIndex("studentId"))));
                        userInfo.setStudentName(cursor.getString(cursor.getColumnIndex("studentName")));
                        // adminId is a text column read with getInt, so SQLite converts the stored
                        // text to a number.
                        userInfo.setAdminId(cursor.getInt(cursor.getColumnIndex("adminId")));
                        // getColumnIndex gives -1 for a column the table does not have; user_type
                        // then falls back to 0 instead of reading index -1.
                        userInfo.setType((cursor.getColumnIndex("user_type") == -1) ? 0 : cursor.getInt(cursor.getColumnIndex("user_type")));
                        String vipJson = cursor.getString(cursor.getColumnIndex("vipEntity"));
                        // Null or empty JSON leaves the entity's VIP object unset; a parse
                        // exception from fromJson jumps to the catch, so profession is then never
                        // set.
                        if (!TextUtils.isEmpty(vipJson)){
                            Gson gson = new Gson();
                            userInfo.setUserVipEntity((UserVipEntity) (!(gson instanceof Gson)
                                    ? gson.fromJson(vipJson, UserVipEntity.class)
                                    : NBSGsonInstrumentation.fromJson(gson, vipJson, UserVipEntity.class)));
                        }
                        // Same -1 check as user_type, falling back to an empty string.
                        userInfo.setProfession((cursor.getColumnIndex("profession") == -1) ? "" : cursor.getString(cursor.getColumnIndex("profession")));
                    }
                }
            } catch (Exception e) {
                // a broken row leaves the fields read so far
            } finally {
                if (cursor != null) {
                    cursor.close();
                }
            }
            // Never null; an empty result and a failure on the first row's userId both come back
            // with id 0.
            return userInfo;
        }

    }
