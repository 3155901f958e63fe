/*
 * Opens the login module's SQLite file and creates its single usersLogin table on first open.
 * SQLiteOpenHelper calls onCreate only when the file has no schema yet, and onUpgrade when a
 * higher version is asked for than the one stored. LoginDbWriter and UserLoginDao.clearUsers both
 * open it by file name only, so both go through the version 1 constructor.
 */
package duia.duiaapp.login.ui.userlogin.login.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSSQLiteInstrumentation;

/**
 * Class desc:用户信息 数据库存储
 */
@NBSInstrumented
public class LoginDbHelper extends SQLiteOpenHelper {

    public LoginDbHelper(Context context, String name, SQLiteDatabase.CursorFactory factory, int version) {
        super(context, name, factory, version);
    }

    public LoginDbHelper(Context context, String name, int version) {
        this(context, name, null, version);
    }

    public LoginDbHelper(Context context, String name) {
        this(context, name, 1);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        System.out.println("create a database");
        // _id is the only key, so the schema does not stop several rows from being stored;
        // studentId and adminId are text columns although callers write and read them as numbers.
        String sql = "create table usersLogin("
                + "_id INTEGER PRIMARY KEY AUTOINCREMENT, "
                + "name varchar(120), "
                + "userId INTEGER, "
                + "mobile varchar(120),"
                + " password text, "
                + "qqNumber varchar(29), "
                + "email varchar(100), "
                + "vipEntity text, "
                + "picUrl varchar(120), "
                + "registDate varchar(29), "
                + "VIP INTEGER, "
                + "user_type INTEGER, "
                + "profession varchar(29), "
                + "userAddress varchar(120),"
                + " birthday varchar(100), "
                + "studentId varchar(120), "
                + "studentName varchar(100), "
                + "adminId varchar(120),"
                + " sex varchar(29))";
        // db is declared SQLiteDatabase, so for any non-null handle the else branch runs and the
        // statement goes through NBSSQLiteInstrumentation.execSQL.
        if (!(db instanceof SQLiteDatabase)) {
            db.execSQL(sql);
        } else {
            NBSSQLiteInstrumentation.execSQL(db, sql);
        }
        System.out.println("create a database ok");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        System.out.println("update a database");
    }
}
