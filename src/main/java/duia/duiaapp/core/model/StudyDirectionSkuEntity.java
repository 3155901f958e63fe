package duia.duiaapp.core.model;

import duia.duiaapp.core.dao.DaoSession;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.greendao.DaoException;

/**
 * Database entity for a study direction, the root of the study direction / college / sku
 * tree. The server sends it as JSON with its colleges in childrenList.
 */
public class StudyDirectionSkuEntity {

    private Long id;
    private int orderNum;  // 在列表中的顺序
    private String name;
    private boolean isSelect;
    private List<CollegeSkuEntity> childrenList; // 包含的学院列表

    /** Used to resolve relations */
    private transient DaoSession daoSession;

    /**
     * Copy constructor. Each college is copied with its skus; selection is cleared on the copy, as
     * CollegeSkuEntity's copy does. A detached source whose colleges were never loaded gives an
     * empty list.
     */
    public StudyDirectionSkuEntity(StudyDirectionSkuEntity entity) {
        this.id = entity.getId();
        this.orderNum = entity.getOrderNum();
        this.name = entity.getName();
        this.isSelect = false;
        List<CollegeSkuEntity> entityList = new ArrayList<>();
        try {
            for (CollegeSkuEntity college : entity.getChildrenList()) {
                entityList.add(new CollegeSkuEntity(college));
            }
        } catch (DaoException e) {

        }
        this.childrenList = entityList;
    }

    public StudyDirectionSkuEntity(Long id, int orderNum, String name, boolean isSelect) {
        this.id = id;
        this.orderNum = orderNum;
        this.name = name;
        this.isSelect = isSelect;
    }

    public StudyDirectionSkuEntity() {
    }

    public Long getId() {
        return this.id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public int getOrderNum() {
        return this.orderNum;
    }

    public void setOrderNum(int orderNum) {
        this.orderNum = orderNum;
    }

    public String getName() {
        return this.name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public boolean getIsSelect() {
        return this.isSelect;
    }

    public void setIsSelect(boolean isSelect) {
        this.isSelect = isSelect;
    }

    /** To-many relationship, resolved on first access (and after reset). Changes to to-many relations are not persisted, make changes to the target entity. */
    public List<CollegeSkuEntity> getChildrenList() {
        if (childrenList == null) {
            final DaoSession daoSession = this.daoSession;
            if (daoSession == null) {
                throw new DaoException("Entity is detached from DAO context");
            }
            List<CollegeSkuEntity> childrenListNew = daoSession.getCollegeSkuEntityDao()
                    ._queryStudyDirectionSkuEntity_ChildrenList(id);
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

    /** called by internal mechanisms, do not call yourself. */
    public void __setDaoSession(DaoSession daoSession) {
        this.daoSession = daoSession;
    }
}
