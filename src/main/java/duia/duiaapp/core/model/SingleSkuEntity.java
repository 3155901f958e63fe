/*
 * Carries one course subject's columns: its server sku number, its order inside its college, names
 * and pictures for the checked and unchecked states, customer-service ids, enabled functions and
 * per-section sort keys, plus the selection and deleted flags. A DAO session set through
 * __setDaoSession lets getCollegeSkuEntity load the parent college lazily by collegeId. It then
 * caches that college until the id changes. The copy constructor copies every column through the
 * full constructor but leaves the session and the cached college unset, so copies are detached.
 */
package duia.duiaapp.core.model;

import duia.duiaapp.core.dao.CollegeSkuEntityDao;
import duia.duiaapp.core.dao.DaoSession;

import org.greenrobot.greendao.DaoException;

/**
 * Database entity for a single SKU (one course subject), the leaf of the study direction
 * / college / sku tree. It is read from the server as JSON and stored by SingleSkuEntityDao.
 */
public class SingleSkuEntity {

    private Integer id;
    private Long skuId;  // sku 编号
    private int orderNum;  // 在学院内的顺序
    private String name;
    private String uncheckedSkuImgUrl;  // 未选中时的图片
    private String checkedSkuImgUrl;  // 选中时的图片
    /**
     * Selection flag for the picker; the copy constructor keeps it, while
     * StudyDirectionSkuEntity's copy clears its own flag.
     */
    private boolean isSelect;
    private Long collegeId;  // 所属学院 id
    private String xiaoneng;  // 小能客服 id
    private String meiQiaId;  // 美洽客服 id
    private String function;  // 开通的功能, 逗号分隔
    private String qqNum;
    /**
     * These four sort keys are strings here, while SingleSkuInfoEntity.SortBean has fields of
     * matching names as ints, so moving values between them needs a conversion.
     */
    private String sort_bb;  // 报班排序
    private String sort_sp;  // 视频排序
    private String sort_tk;  // 题库排序
    private String sort_dy;  // 答疑排序
    private String groupId;
    private boolean isDel;  // 刷新后已不在树中的 sku

    /** Used to resolve relations; transient, so Gson leaves them out. */
    private transient DaoSession daoSession;
    /**
     * Cached parent college; it is valid only while collegeSkuEntity__resolvedKey equals
     * collegeId.
     */
    private transient CollegeSkuEntity collegeSkuEntity;
    /**
     * Key the cached college was loaded for; null means nothing has been loaded yet, and a
     * mismatch with collegeId forces a reload.
     */
    private transient Long collegeSkuEntity__resolvedKey;

    /**
     * Copy constructor. Every column is copied, the selection flags included; the copy has no
     * session, so getCollegeSkuEntity throws on it.
     */
    public SingleSkuEntity(SingleSkuEntity entity) {
        this(entity.getId(), entity.getSkuId(), entity.getOrderNum(), entity.getName(),
                entity.getUncheckedSkuImgUrl(), entity.getCheckedSkuImgUrl(), entity.getIsSelect(),
                entity.getCollegeId(), entity.getXiaoneng(), entity.getMeiQiaId(), entity.getFunction(),
                entity.getQqNum(), entity.getSort_bb(), entity.getSort_sp(), entity.getSort_tk(),
                entity.getSort_dy(), entity.getGroupId(), entity.getIsDel());
    }

    /**
     * Full constructor with arguments in field order; the copy constructor relies on that order,
     * so keep both in step when a column is added.
     */
    public SingleSkuEntity(Integer id, Long skuId, int orderNum, String name,
            String uncheckedSkuImgUrl, String checkedSkuImgUrl, boolean isSelect, Long collegeId,
            String xiaoneng, String meiQiaId, String function, String qqNum, String sort_bb,
            String sort_sp, String sort_tk, String sort_dy, String groupId, boolean isDel) {
        this.id = id;
        this.skuId = skuId;
        this.orderNum = orderNum;
        this.name = name;
        this.uncheckedSkuImgUrl = uncheckedSkuImgUrl;
        this.checkedSkuImgUrl = checkedSkuImgUrl;
        this.isSelect = isSelect;
        this.collegeId = collegeId;
        this.xiaoneng = xiaoneng;
        this.meiQiaId = meiQiaId;
        this.function = function;
        this.qqNum = qqNum;
        this.sort_bb = sort_bb;
        this.sort_sp = sort_sp;
        this.sort_tk = sort_tk;
        this.sort_dy = sort_dy;
        this.groupId = groupId;
        this.isDel = isDel;
    }

    /**
     * Empty constructor for building an instance field by field through the setters.
     */
    public SingleSkuEntity() {
    }

    public Integer getId() {
        return this.id;
    }

    public void setId(Integer id) {
        this.id = id;
    }

    public Long getSkuId() {
        return this.skuId;
    }

    public void setSkuId(Long skuId) {
        this.skuId = skuId;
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

    public Long getCollegeId() {
        return this.collegeId;
    }

    /**
     * Changing collegeId does not clear the cached college; getCollegeSkuEntity sees the new key
     * on its next call and reloads.
     */
    public void setCollegeId(Long collegeId) {
        this.collegeId = collegeId;
    }

    public String getXiaoneng() {
        return this.xiaoneng;
    }

    public void setXiaoneng(String xiaoneng) {
        this.xiaoneng = xiaoneng;
    }

    public String getMeiQiaId() {
        return this.meiQiaId;
    }

    public void setMeiQiaId(String meiQiaId) {
        this.meiQiaId = meiQiaId;
    }

    public String getFunction() {
        return this.function;
    }

    public void setFunction(String function) {
        this.function = function;
    }

    public String getQqNum() {
        return this.qqNum;
    }

    public void setQqNum(String qqNum) {
        this.qqNum = qqNum;
    }

    public String getSort_bb() {
        return this.sort_bb;
    }

    public void setSort_bb(String sort_bb) {
        this.sort_bb = sort_bb;
    }

    public String getSort_sp() {
        return this.sort_sp;
    }

    public void setSort_sp(String sort_sp) {
        this.sort_sp = sort_sp;
    }

    public String getSort_tk() {
        return this.sort_tk;
    }

    public void setSort_tk(String sort_tk) {
        this.sort_tk = sort_tk;
    }

    public String getSort_dy() {
        return this.sort_dy;
    }

    public void setSort_dy(String sort_dy) {
        this.sort_dy = sort_dy;
    }

    public String getGroupId() {
        return this.groupId;
    }

    public void setGroupId(String groupId) {
        this.groupId = groupId;
    }

    public boolean getIsDel() {
        return this.isDel;
    }

    public void setIsDel(boolean isDel) {
        this.isDel = isDel;
    }

    /** To-one relationship, resolved on first access (and again after collegeId changed). */
    public CollegeSkuEntity getCollegeSkuEntity() {
        Long __key = this.collegeId;
        // Reload when nothing is resolved yet or collegeId has moved. For example, with
        // resolvedKey 3 and collegeId 5 it loads college 5, and a second call with 5 returns the
        // cached object without querying.
        if (collegeSkuEntity__resolvedKey == null || !collegeSkuEntity__resolvedKey.equals(__key)) {
            final DaoSession daoSession = this.daoSession;
            // A copy, or any instance never given a session, has no DAO to query, so resolving
            // fails with an exception instead of returning null.
            if (daoSession == null) {
                throw new DaoException("Entity is detached from DAO context");
            }
            CollegeSkuEntityDao targetDao = daoSession.getCollegeSkuEntityDao();
            // The load runs outside the lock; only the two-field update is synchronized, so the
            // cached object and its key are set together.
            CollegeSkuEntity collegeSkuEntityNew = targetDao.load(__key);
            synchronized (this) {
                collegeSkuEntity = collegeSkuEntityNew;
                collegeSkuEntity__resolvedKey = __key;
            }
        }
        return collegeSkuEntity;
    }

    /** called by internal mechanisms, do not call yourself. */
    public void __setDaoSession(DaoSession daoSession) {
        // Attaches the session that getCollegeSkuEntity needs; without it the relation cannot be
        // resolved.
        this.daoSession = daoSession;
    }
}
