package duia.duiaapp.core.helper;

import org.greenrobot.greendao.database.Database;

import duia.duiaapp.core.dao.DaoMaster;
import duia.duiaapp.core.dao.DaoSession;

@SuppressWarnings("unchecked")
public  class DaoSessionHolder {

    private static volatile DaoSessionHolder instance;
    /**
     * One session is shared by every helper, and getDaoSession returns it as it stands.
     */
    private static  DaoSession daoSession;
    private DaoSessionHolder(){

    }

    public static DaoSessionHolder getInstance(){
        if (instance == null) {
            synchronized(DaoSessionHolder.class) {
                // Checked again under the lock, and the session is opened before instance is
                // published, so no caller sees an instance without its session.
                if (instance == null) {
                    //拿dao操作
                    Database db = new DatabaseUpgradeHelper(AppContextHolder.getApplication(), "duiaapp3.0.db").getWritableDb();
                    daoSession = new DaoMaster(db).newSession();
                    instance = new DaoSessionHolder();
                }
            }
        }
        return instance;
    }

    public DaoSession getDaoSession(){
        return daoSession;
    }
}
