/*
 * Models a college SKU group as a greenDAO entity with scalar fields and two lazily loaded
 * relations. The child SingleSkuEntity list and the StudyDirectionSkuEntity keyed by studyId are
 * loaded through the attached DaoSession on first access and then cached, while delete, refresh
 * and update go through the entity's own DAO. Each of these needs __setDaoSession to have been
 * called with a session first; otherwise they throw DaoException. The copy constructor builds a
 * detached copy with selection cleared and its own copies of the children.
 */
package duia.duiaapp.core.model;

import duia.duiaapp.core.dao.CollegeSkuEntityDao;
import duia.duiaapp.core.dao.DaoSession;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.greendao.DaoException;

public class CollegeSkuEntity  {

    /**
     * Both transient fields are set only by __setDaoSession and are skipped by Java serialization.
     */
    private transient DaoSession daoSession;
    private transient CollegeSkuEntityDao myDao;
    private Long id;
    private int orderNum;
    private String name;
    private String uncheckedSkuImgUrl;  //未选中时的图片
    private String checkedSkuImgUrl; // 选中时的图片
    private boolean isSelect;
    private List<SingleSkuEntity> childrenList; // 包含的单个 SKU 列表
    /**
     * Cached to-one target, valid only while the resolved key below equals studyId.
     */
    private StudyDirectionSkuEntity studyDirectionSkuEntity;
    private long studyId; //学习方向 id
    /**
     * Copies the scalar fields, clears the selection and copies each child into a new
     * SingleSkuEntity. If the source is detached and its children were never loaded,
     * getChildrenList throws DaoException, which is swallowed and leaves the copy with an empty
     * list.
     */
    public CollegeSkuEntity(CollegeSkuEntity entity){
        this.id = entity.getId();
        this.orderNum = entity.getOrderNum();
        this.name = entity.getName();
        this.uncheckedSkuImgUrl = entity.getUncheckedSkuImgUrl();
        this.checkedSkuImgUrl = entity.getCheckedSkuImgUrl();
        this.isSelect = false;
        this.studyId = entity.getStudyId();
        List<SingleSkuEntity> entityList = new ArrayList<>();
        try {
            for (int i = 0;i < entity.getChildrenList().size();i++){
                entityList.add(new SingleSkuEntity(entity.getChildrenList().get(i)));
            }
        }catch (DaoException e){

        }

        // The list is non-null even when empty, so the copy's getChildrenList returns it and never
        // needs a session.
        this.childrenList = entityList;
    }
    /**
     * childrenList stays null here, so the first getChildrenList call queries the children by this
     * id.
     */
    public CollegeSkuEntity(Long id, int orderNum, String name,
            String uncheckedSkuImgUrl, String checkedSkuImgUrl, boolean isSelect,
            long studyId) {
        this.id = id;
        this.orderNum = orderNum;
        this.name = name;
        this.uncheckedSkuImgUrl = uncheckedSkuImgUrl;
        this.checkedSkuImgUrl = checkedSkuImgUrl;
        this.isSelect = isSelect;
        this.studyId = studyId;
    }
    public CollegeSkuEntity() {
    }
    public Long getId() {
        return this.id;
    }
    public void setId(Long id) {
        this.id = id;
    }
    public String getName() {
        return this.name;
    }
    public void setName(String name) {
        this.name = name;
    }
    public String getUncheckedSkuImgUrl() {
        return this.uncheckedSkuImgUrl;
    }
    public void setUncheckedSkuImgUrl(String uncheckedSkuImgUrl) {
        this.uncheckedSkuImgUrl = uncheckedSkuImgUrl;
    }
    public String getCheckedSkuImgUrl() {
        return this.checkedSkuImgUrl;
    }
    public void setCheckedSkuImgUrl(String checkedSkuImgUrl) {
        this.checkedSkuImgUrl = checkedSkuImgUrl;
    }
    public boolean getIsSelect() {
        return this.isSelect;
    }
    public void setIsSelect(boolean isSelect) {
        this.isSelect = isSelect;
    }
    /**
     * The studyId the cached to-one target was loaded for; null means it has not been loaded yet.
     */
    private transient Long studyDirectionSkuEntity__resolvedKey;
    /** To-many relationship, resolved on first access (and after reset). Changes to to-many relations are not persisted, make changes to the target entity. */
    public List<SingleSkuEntity> getChildrenList() {
        // The query runs outside the lock, and inside the lock only the first result is stored, so
        // a concurrent loader's list is discarded and every caller sees the same list.
        if (childrenList == null) {
            final DaoSession daoSession = this.daoSession;
            if (daoSession == null) {
                throw new DaoException("Entity is detached from DAO context");
            }
            List<SingleSkuEntity> childrenListNew = daoSession.getSingleSkuEntityDao()
                    ._queryCollegeSkuEntity_ChildrenList(id);
            synchronized (this) {
                if (childrenList == null) {
                    childrenList = childrenListNew;
                }
            }
        }
        return childrenList;
    }
    /** Resets a to-many relationship, making the next get call to query for a fresh result. */
    public synchronized void resetChildrenList() {
        childrenList = null;
    }
    /**
     * Convenient call for {@link org.greenrobot.greendao.AbstractDao#delete(Object)}.
     * Entity must attached to an entity context.
     */
    public void delete() {
        if (myDao == null) {
            throw new DaoException("Entity is detached from DAO context");
        }
        myDao.delete(this);
    }
    /**
     * Convenient call for {@link org.greenrobot.greendao.AbstractDao#refresh(Object)}.
     * Entity must attached to an entity context.
     */
    public void refresh() {
        if (myDao == null) {
            throw new DaoException("Entity is detached from DAO context");
        }
        myDao.refresh(this);
    }
    /**
     * Convenient call for {@link org.greenrobot.greendao.AbstractDao#update(Object)}.
     * Entity must attached to an entity context.
     */
    public void update() {
        if (myDao == null) {
            throw new DaoException("Entity is detached from DAO context");
        }
        myDao.update(this);
    }
    /** called by internal mechanisms, do not call yourself. */
    public void __setDaoSession(DaoSession daoSession) {
        this.daoSession = daoSession;
        // Passing null detaches the entity, so later delete, refresh and update calls throw.
        myDao = daoSession != null ? daoSession.getCollegeSkuEntityDao() : null;
    }
    public long getStudyId() {
        return this.studyId;
    }
    public void setStudyId(long studyId) {
        this.studyId = studyId;
    }
    /** To-one relationship, resolved on first access. */
    public StudyDirectionSkuEntity getStudyDirectionSkuEntity() {
        long __key = this.studyId;
        // Reloads whenever studyId has changed since the last resolve: after key 3 is resolved,
        // setStudyId(5) makes the next call load key 5. A null load result is cached along with
        // its key.
        if (studyDirectionSkuEntity__resolvedKey == null
                || !studyDirectionSkuEntity__resolvedKey.equals(__key)) {
            final DaoSession daoSession = this.daoSession;
            if (daoSession == null) {
                throw new DaoException("Entity is detached from DAO context");
            }
            StudyDirectionSkuEntity studyDirectionSkuEntityNew = daoSession
                    .getStudyDirectionSkuEntityDao().load(__key);
            synchronized (this) {
                studyDirectionSkuEntity = studyDirectionSkuEntityNew;
                studyDirectionSkuEntity__resolvedKey = __key;
            }
        }
        return studyDirectionSkuEntity;
    }
    /** called by internal mechanisms, do not call yourself. */
    public void setStudyDirectionSkuEntity(
            StudyDirectionSkuEntity studyDirectionSkuEntity) {
        if (studyDirectionSkuEntity == null) {
            throw new DaoException(
                    "To-one property 'studyId' has not-null constraint; cannot set to-one to null");
        }
        // Setting studyId and the resolved key together marks the new target as resolved, so the
        // getter does not reload it.
        synchronized (this) {
            this.studyDirectionSkuEntity = studyDirectionSkuEntity;
            studyId = studyDirectionSkuEntity.getId();
            studyDirectionSkuEntity__resolvedKey = studyId;
        }
    }
    public int getOrderNum() {
        return this.orderNum;
    }
    public void setOrderNum(int orderNum) {
        this.orderNum = orderNum;
    }
}
