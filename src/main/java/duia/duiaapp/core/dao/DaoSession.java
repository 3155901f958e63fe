/*
 * Builds one greenDAO session over the app database: for each of the fifteen entity types it
 * clones the DaoConfig from DaoMaster, gives the clone its own identity scope of the requested
 * type, and creates the matching DAO. Each DAO is also registered under its entity class, so the
 * generic AbstractDaoSession methods can find it. Because the configs are cloned, each session
 * keeps its own identity scope and never shares one with other sessions. Callers reach a table
 * through the getter for its DAO, and clear empties every scope at once.
 */
package duia.duiaapp.core.dao;

import java.util.Map;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.AbstractDaoSession;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.identityscope.IdentityScopeType;
import org.greenrobot.greendao.internal.DaoConfig;

import duia.duiaapp.core.model.VipClassEntity;
import duia.duiaapp.core.model.Lesson;
import duia.duiaapp.core.model.SingleSkuEntity;
import duia.duiaapp.core.model.CollegeSkuEntity;
import duia.duiaapp.core.model.StudyDirectionSkuEntity;
import duia.duiaapp.core.model.VideoRecordingBean;
import duia.duiaapp.core.model.RecordPlayHistory;
import duia.duiaapp.core.model.OpenClassesEntity;
import duia.duiaapp.core.model.TKStateEntity;
import duia.duiaapp.core.model.TKSubjectEntity;
import duia.duiaapp.core.model.UserInfoTable;
import duia.duiaapp.core.model.DownTaskEntity;
import duia.duiaapp.core.model.HomeThemeEntity;
import duia.duiaapp.core.model.TextBookEntity;
import duia.duiaapp.core.model.TextDownBean;

/**
 * Holds one DAO per table of the app database, all sharing the session's identity scope.
 * Every DAO is registered, so the session's generic insert/load/query calls work for each entity.
 *
 * @see org.greenrobot.greendao.AbstractDaoSession
 */
public class DaoSession extends AbstractDaoSession {

    /**
     * Per-session copies of the DaoMaster configs; each holds this session's identity scope, which
     * clear empties.
     */
    private final DaoConfig vipClassEntityDaoConfig;
    private final DaoConfig lessonDaoConfig;
    private final DaoConfig singleSkuEntityDaoConfig;
    private final DaoConfig collegeSkuEntityDaoConfig;
    private final DaoConfig studyDirectionSkuEntityDaoConfig;
    private final DaoConfig videoRecordingBeanDaoConfig;
    private final DaoConfig recordPlayHistoryDaoConfig;
    private final DaoConfig openClassesEntityDaoConfig;
    private final DaoConfig tKStateEntityDaoConfig;
    private final DaoConfig tKSubjectEntityDaoConfig;
    private final DaoConfig userInfoTableDaoConfig;
    private final DaoConfig downTaskEntityDaoConfig;
    private final DaoConfig homeThemeEntityDaoConfig;
    private final DaoConfig textBookEntityDaoConfig;
    private final DaoConfig textDownBeanDaoConfig;

    /**
     * Created once in the constructor and kept for the session's lifetime; the getters return
     * these same instances.
     */
    private final VipClassEntityDao vipClassEntityDao;
    private final LessonDao lessonDao;
    private final SingleSkuEntityDao singleSkuEntityDao;
    private final CollegeSkuEntityDao collegeSkuEntityDao;
    private final StudyDirectionSkuEntityDao studyDirectionSkuEntityDao;
    private final VideoRecordingBeanDao videoRecordingBeanDao;
    private final RecordPlayHistoryDao recordPlayHistoryDao;
    private final OpenClassesEntityDao openClassesEntityDao;
    private final TKStateEntityDao tKStateEntityDao;
    private final TKSubjectEntityDao tKSubjectEntityDao;
    private final UserInfoTableDao userInfoTableDao;
    private final DownTaskEntityDao downTaskEntityDao;
    private final HomeThemeEntityDao homeThemeEntityDao;
    private final TextBookEntityDao textBookEntityDao;
    private final TextDownBeanDao textDownBeanDao;

    public DaoSession(Database db, IdentityScopeType type, Map<Class<? extends AbstractDao<?, ?>>, DaoConfig>
            daoConfigMap) {
        super(db);

        // Cloning matters here: initIdentityScope on the shared config would make every session
        // use one scope. If DaoMaster did not register a DAO class, get returns null and this line
        // throws NullPointerException.
        vipClassEntityDaoConfig = daoConfigMap.get(VipClassEntityDao.class).clone();
        // The scope type comes from DaoMaster.newSession, which passes Session by default.
        vipClassEntityDaoConfig.initIdentityScope(type);

        lessonDaoConfig = daoConfigMap.get(LessonDao.class).clone();
        lessonDaoConfig.initIdentityScope(type);

        singleSkuEntityDaoConfig = daoConfigMap.get(SingleSkuEntityDao.class).clone();
        singleSkuEntityDaoConfig.initIdentityScope(type);

        collegeSkuEntityDaoConfig = daoConfigMap.get(CollegeSkuEntityDao.class).clone();
        collegeSkuEntityDaoConfig.initIdentityScope(type);

        studyDirectionSkuEntityDaoConfig = daoConfigMap.get(StudyDirectionSkuEntityDao.class).clone();
        studyDirectionSkuEntityDaoConfig.initIdentityScope(type);

        videoRecordingBeanDaoConfig = daoConfigMap.get(VideoRecordingBeanDao.class).clone();
        videoRecordingBeanDaoConfig.initIdentityScope(type);

        recordPlayHistoryDaoConfig = daoConfigMap.get(RecordPlayHistoryDao.class).clone();
        recordPlayHistoryDaoConfig.initIdentityScope(type);

        openClassesEntityDaoConfig = daoConfigMap.get(OpenClassesEntityDao.class).clone();
        openClassesEntityDaoConfig.initIdentityScope(type);

        tKStateEntityDaoConfig = daoConfigMap.get(TKStateEntityDao.class).clone();
        tKStateEntityDaoConfig.initIdentityScope(type);

        tKSubjectEntityDaoConfig = daoConfigMap.get(TKSubjectEntityDao.class).clone();
        tKSubjectEntityDaoConfig.initIdentityScope(type);

        userInfoTableDaoConfig = daoConfigMap.get(UserInfoTableDao.class).clone();
        userInfoTableDaoConfig.initIdentityScope(type);

        downTaskEntityDaoConfig = daoConfigMap.get(DownTaskEntityDao.class).clone();
        downTaskEntityDaoConfig.initIdentityScope(type);

        homeThemeEntityDaoConfig = daoConfigMap.get(HomeThemeEntityDao.class).clone();
        homeThemeEntityDaoConfig.initIdentityScope(type);

        textBookEntityDaoConfig = daoConfigMap.get(TextBookEntityDao.class).clone();
        textBookEntityDaoConfig.initIdentityScope(type);

        textDownBeanDaoConfig = daoConfigMap.get(TextDownBeanDao.class).clone();
        textDownBeanDaoConfig.initIdentityScope(type);

        // Passing this session lets the DAO attach it to each loaded entity, so relations such as
        // a college's children can be resolved later.
        vipClassEntityDao = new VipClassEntityDao(vipClassEntityDaoConfig, this);
        lessonDao = new LessonDao(lessonDaoConfig, this);
        singleSkuEntityDao = new SingleSkuEntityDao(singleSkuEntityDaoConfig, this);
        collegeSkuEntityDao = new CollegeSkuEntityDao(collegeSkuEntityDaoConfig, this);
        studyDirectionSkuEntityDao = new StudyDirectionSkuEntityDao(studyDirectionSkuEntityDaoConfig, this);
        videoRecordingBeanDao = new VideoRecordingBeanDao(videoRecordingBeanDaoConfig, this);
        recordPlayHistoryDao = new RecordPlayHistoryDao(recordPlayHistoryDaoConfig, this);
        openClassesEntityDao = new OpenClassesEntityDao(openClassesEntityDaoConfig, this);
        tKStateEntityDao = new TKStateEntityDao(tKStateEntityDaoConfig, this);
        tKSubjectEntityDao = new TKSubjectEntityDao(tKSubjectEntityDaoConfig, this);
        userInfoTableDao = new UserInfoTableDao(userInfoTableDaoConfig, this);
        downTaskEntityDao = new DownTaskEntityDao(downTaskEntityDaoConfig, this);
        homeThemeEntityDao = new HomeThemeEntityDao(homeThemeEntityDaoConfig, this);
        textBookEntityDao = new TextBookEntityDao(textBookEntityDaoConfig, this);
        textDownBeanDao = new TextDownBeanDao(textDownBeanDaoConfig, this);

        // Maps an entity class to its DAO, so calls like insert or load on the session choose the
        // right table from the object's class.
        registerDao(VipClassEntity.class, vipClassEntityDao);
        registerDao(Lesson.class, lessonDao);
        registerDao(SingleSkuEntity.class, singleSkuEntityDao);
        registerDao(CollegeSkuEntity.class, collegeSkuEntityDao);
        registerDao(StudyDirectionSkuEntity.class, studyDirectionSkuEntityDao);
        registerDao(VideoRecordingBean.class, videoRecordingBeanDao);
        registerDao(RecordPlayHistory.class, recordPlayHistoryDao);
        registerDao(OpenClassesEntity.class, openClassesEntityDao);
        registerDao(TKStateEntity.class, tKStateEntityDao);
        registerDao(TKSubjectEntity.class, tKSubjectEntityDao);
        registerDao(UserInfoTable.class, userInfoTableDao);
        registerDao(DownTaskEntity.class, downTaskEntityDao);
        registerDao(HomeThemeEntity.class, homeThemeEntityDao);
        registerDao(TextBookEntity.class, textBookEntityDao);
        registerDao(TextDownBean.class, textDownBeanDao);
    }
    
    /** Empties the identity scope of every DAO, so later loads read the rows as now stored. */
    public void clear() {
        // Only cached objects are dropped; no rows are deleted from the database.
        vipClassEntityDaoConfig.clearIdentityScope();
        lessonDaoConfig.clearIdentityScope();
        singleSkuEntityDaoConfig.clearIdentityScope();
        collegeSkuEntityDaoConfig.clearIdentityScope();
        studyDirectionSkuEntityDaoConfig.clearIdentityScope();
        videoRecordingBeanDaoConfig.clearIdentityScope();
        recordPlayHistoryDaoConfig.clearIdentityScope();
        openClassesEntityDaoConfig.clearIdentityScope();
        tKStateEntityDaoConfig.clearIdentityScope();
        tKSubjectEntityDaoConfig.clearIdentityScope();
        userInfoTableDaoConfig.clearIdentityScope();
        downTaskEntityDaoConfig.clearIdentityScope();
        homeThemeEntityDaoConfig.clearIdentityScope();
        textBookEntityDaoConfig.clearIdentityScope();
        textDownBeanDaoConfig.clearIdentityScope();
    }

    /**
     * Every getter returns the same DAO object each time, which is bound to this session's
     * database and identity scope.
     */
    public VipClassEntityDao getVipClassEntityDao() {
        return vipClassEntityDao;
    }

    public LessonDao getLessonDao() {
        return lessonDao;
    }

    public SingleSkuEntityDao getSingleSkuEntityDao() {
        return singleSkuEntityDao;
    }

    public CollegeSkuEntityDao getCollegeSkuEntityDao() {
        return collegeSkuEntityDao;
    }

    public StudyDirectionSkuEntityDao getStudyDirectionSkuEntityDao() {
        return studyDirectionSkuEntityDao;
    }

    public VideoRecordingBeanDao getVideoRecordingBeanDao() {
        return videoRecordingBeanDao;
    }

    public RecordPlayHistoryDao getRecordPlayHistoryDao() {
        return recordPlayHistoryDao;
    }

    public OpenClassesEntityDao getOpenClassesEntityDao() {
        return openClassesEntityDao;
    }

    /**
     * Returns the DAO created in the constructor from the cloned TKStateEntityDao config.
     */
    public TKStateEntityDao getTKStateEntityDao() {
        return tKStateEntityDao;
    }

    public TKSubjectEntityDao getTKSubjectEntityDao() {
        return tKSubjectEntityDao;
    }

    public UserInfoTableDao getUserInfoTableDao() {
        return userInfoTableDao;
    }

    public DownTaskEntityDao getDownTaskEntityDao() {
        return downTaskEntityDao;
    }

    public HomeThemeEntityDao getHomeThemeEntityDao() {
        return homeThemeEntityDao;
    }

    public TextBookEntityDao getTextBookEntityDao() {
        return textBookEntityDao;
    }

    /**
     * Like the other getters, this one returns the single TextDownBeanDao created in the
     * constructor.
     */
    public TextDownBeanDao getTextDownBeanDao() {
        return textDownBeanDao;
    }
}
