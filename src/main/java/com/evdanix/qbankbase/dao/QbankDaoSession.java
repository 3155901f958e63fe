/*
 * Bundles the six DAOs over one database connection. The constructor clones each DAO's
 * configuration from the master's map and sets the requested identity scope on the clone. It then
 * builds each DAO from its clone and registers it under its entity class, so the base session's
 * generic entity methods route to it. The getters hand out the DAOs built here.
 */
package com.evdanix.qbankbase.dao;

import com.evdanix.qbankbase.bean.Users;
import com.evdanix.qbankbase.olddataupload.bean.UserPaperAnswer;
import com.evdanix.qbankbase.olddataupload.bean.UserPaperAnswerItem;
import com.evdanix.qbankbase.olddataupload.bean.UserTitleCollect;
import com.evdanix.qbankbase.olddataupload.bean.UserTitleWrong;
import com.evdanix.qbankbase.olddataupload.bean.Userpaper;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.AbstractDaoSession;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.identityscope.IdentityScopeType;
import org.greenrobot.greendao.internal.DaoConfig;

import java.util.Map;

public class QbankDaoSession extends AbstractDaoSession {

    private final UsersDao usersDao;
    private final UserpaperDao userpaperDao;
    private final UserPaperAnswerDao userPaperAnswerDao;
    private final UserPaperAnswerItemDao userPaperAnswerItemDao;
    private final UserTitleCollectDao userTitleCollectDao;
    private final UserTitleWrongDao userTitleWrongDao;

    /**
     * These are per-session copies of the master's configurations, and each one carries this
     * session's identity cache for its table.
     */
    private final DaoConfig usersIdentityScope;
    private final DaoConfig userpaperIdentityScope;
    private final DaoConfig userPaperAnswerIdentityScope;
    private final DaoConfig userPaperAnswerItemIdentityScope;
    private final DaoConfig userTitleCollectIdentityScope;
    private final DaoConfig userTitleWrongIdentityScope;

    public QbankDaoSession(Database db, IdentityScopeType type,
            Map<Class<? extends AbstractDao<?, ?>>, DaoConfig> daoConfigMap) {
        super(db);

        // Cloning before initIdentityScope leaves the master's configuration untouched, so a
        // second newSession call starts with its own empty cache instead of sharing this one. A
        // DAO class absent from the map returns null here and causes a NullPointerException.
        usersIdentityScope = daoConfigMap.get(UsersDao.class).clone();
        // With IdentityScopeType.Session, loading the same key twice through this session returns
        // the same object; with None, nothing is cached.
        usersIdentityScope.initIdentityScope(type);

        userpaperIdentityScope = daoConfigMap.get(UserpaperDao.class).clone();
        userpaperIdentityScope.initIdentityScope(type);

        userPaperAnswerIdentityScope = daoConfigMap.get(UserPaperAnswerDao.class).clone();
        userPaperAnswerIdentityScope.initIdentityScope(type);

        userPaperAnswerItemIdentityScope = daoConfigMap.get(UserPaperAnswerItemDao.class).clone();
        userPaperAnswerItemIdentityScope.initIdentityScope(type);

        userTitleCollectIdentityScope = daoConfigMap.get(UserTitleCollectDao.class).clone();
        userTitleCollectIdentityScope.initIdentityScope(type);

        userTitleWrongIdentityScope = daoConfigMap.get(UserTitleWrongDao.class).clone();
        userTitleWrongIdentityScope.initIdentityScope(type);

        // DAOs are built only after all scopes exist, and each one receives this session as its
        // owner.
        usersDao = new UsersDao(usersIdentityScope, this);
        userpaperDao = new UserpaperDao(userpaperIdentityScope, this);
        userPaperAnswerDao = new UserPaperAnswerDao(userPaperAnswerIdentityScope, this);
        userPaperAnswerItemDao = new UserPaperAnswerItemDao(userPaperAnswerItemIdentityScope, this);
        userTitleCollectDao = new UserTitleCollectDao(userTitleCollectIdentityScope, this);
        userTitleWrongDao = new UserTitleWrongDao(userTitleWrongIdentityScope, this);

        // Maps each entity class to its DAO, so the base class's insert, update, delete and load
        // methods that take an entity object can find the right DAO.
        registerDao(Users.class, usersDao);
        registerDao(Userpaper.class, userpaperDao);
        registerDao(UserPaperAnswer.class, userPaperAnswerDao);
        registerDao(UserPaperAnswerItem.class, userPaperAnswerItemDao);
        registerDao(UserTitleCollect.class, userTitleCollectDao);
        registerDao(UserTitleWrong.class, userTitleWrongDao);
    }

    /**
     * Each getter returns the same instance on every call for the life of this session.
     */
    public UsersDao getUsersDao() {
        return usersDao;
    }

    public UserpaperDao getUserpaperDao() {
        return userpaperDao;
    }

    public UserPaperAnswerDao getUserPaperAnswerDao() {
        return userPaperAnswerDao;
    }

    public UserPaperAnswerItemDao getUserPaperAnswerItemDao() {
        return userPaperAnswerItemDao;
    }

    public UserTitleCollectDao getUserTitleCollectDao() {
        return userTitleCollectDao;
    }

    public UserTitleWrongDao getUserTitleWrongDao() {
        return userTitleWrongDao;
    }

}
