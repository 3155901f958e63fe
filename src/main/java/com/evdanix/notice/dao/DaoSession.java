/*
 * Wraps one notice database for a caller and owns its single JpushMessageEntityDao.
 * DaoMaster.newSession passes in the shared config map, and each session builds its DAO from its
 * own copy of that config.
 */
package com.evdanix.notice.dao;

import java.util.Map;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.AbstractDaoSession;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.identityscope.IdentityScopeType;
import org.greenrobot.greendao.internal.DaoConfig;

import com.evdanix.notice.model.JpushMessageEntity;

/**
 * The notice database's session: the pushed messages DAO.
 *
 * @see org.greenrobot.greendao.AbstractDaoSession
 */
public class DaoSession extends AbstractDaoSession {

    private final DaoConfig jpushMessageEntityDaoConfig;

    private final JpushMessageEntityDao jpushMessageEntityDao;

    public DaoSession(Database db, IdentityScopeType type, Map<Class<? extends AbstractDao<?, ?>>, DaoConfig>
            daoConfigMap) {
        super(db);

        // The clone gives this session its own identity scope, so cached entities are not shared
        // with other sessions.
        jpushMessageEntityDaoConfig = daoConfigMap.get(JpushMessageEntityDao.class).clone();
        jpushMessageEntityDaoConfig.initIdentityScope(type);

        jpushMessageEntityDao = new JpushMessageEntityDao(jpushMessageEntityDaoConfig, this);

        registerDao(JpushMessageEntity.class, jpushMessageEntityDao);
    }

    public void clear() {
        // Empties that cache, so later loads read the rows from the database again.
        jpushMessageEntityDaoConfig.clearIdentityScope();
    }

    public JpushMessageEntityDao getJpushMessageEntityDao() {
        return jpushMessageEntityDao;
    }
}
