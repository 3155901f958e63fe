/*
 * Creates the SQLite database that holds the usersThreeLogin table of user records, whose columns
 * match the keys UserDao writes. The constructors chain down to the four-argument one, so any
 * omitted arguments default to no cursor factory and version 1.
 */
package duia.duiaapp.login.ui.userlogin.login.database;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSSQLiteInstrumentation;

@NBSInstrumented
public class LoginDatabaseHelper extends SQLiteOpenHelper {

    public LoginDatabaseHelper(Context context, String name,
                               SQLiteDatabase.CursorFactory factory, int version) {
        super(context, name, factory, version);
    }

    public LoginDatabaseHelper(Context context, String name, int version) {
        this(context, name, null, version);
    }


    public LoginDatabaseHelper(Context context, String name) {
        this(context, name, 1);
    }

    @Override
    public void onCreate(SQLiteDatabase sqLiteDatabase) {
        System.out.println("create a database");

        // _id is an autoincrement key; the other columns have no NOT NULL constraint, so a
        // ContentValues without a key stores NULL in that column.
        String sql = "create table usersThreeLogin(_id INTEGER PRIMARY KEY AUTOINCREMENT, name varchar(120), userId INTEGER, phoneNumber varchar(120), password varchar(100), qqNumber varchar(29), photoUrl varchar(29), sex varchar(29))";
        if (sqLiteDatabase instanceof SQLiteDatabase) {
            NBSSQLiteInstrumentation.execSQL(sqLiteDatabase, sql);
        } else {
            sqLiteDatabase.execSQL(sql);
        }

        System.out.println("create a database ok");
    }

    /**
     * Runs only when the version passed in is higher than the stored one; it only logs, so no
     * schema change happens on upgrade.
     */
    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        System.out.println("update a database");
    }

}
