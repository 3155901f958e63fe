/*
 * Tracks which single SKU the user has chosen within a three-level tree of study direction,
 * college and single SKU. The tree is kept in greenDAO tables, with in-memory copies of the
 * choice. replaceSkuTree rebuilds all three tables from a fresh list and carries over locally kept
 * fields and the selection. If the chosen SKU is gone after a rebuild, a copy flagged both
 * selected and deleted is saved so getCurrentSku can still return it. selectSku moves the select
 * flag, drops that flagged copy and passes the id to KjbUtils, while the static finders walk
 * upward from a SKU id through collegeId and studyId.
 */
package duia.duiaapp.core.helper;

import android.support.annotation.Nullable;
import android.text.TextUtils;

import com.tencent.mars.xlog.Log;

import duia.duiaapp.core.dao.CollegeSkuEntityDao;
import duia.duiaapp.core.dao.SingleSkuEntityDao;
import duia.duiaapp.core.dao.StudyDirectionSkuEntityDao;
import duia.duiaapp.core.model.CollegeSkuEntity;
import duia.duiaapp.core.model.SingleSkuEntity;
import duia.duiaapp.core.model.StudyDirectionSkuEntity;

import com.evdanix.duiba.kjb_lib.utils.KjbUtils;
import com.evdanix.onlineconfig.update.OnlineConfigManager;

import org.greenrobot.greendao.DaoException;

import java.util.List;

public class SkuSelectionManager {
    /**
     * Volatile, so the double-checked lock in getInstance hands other threads a fully built
     * object.
     */
    private static volatile SkuSelectionManager instance = null;
    /**
     * Cache of the row flagged selected and not deleted. When it is null, the next access reads
     * from the database.
     */
    private SingleSkuEntity selectedSingleSku;
    /**
     * The SKU the user is on now. It can outlive the selected row: after a refresh that drops it,
     * this still points to the old entity, which is saved back as a deleted placeholder.
     */
    private SingleSkuEntity currentSingleSku;


    private SkuSelectionManager() {
        //必须要保留的方法，否则单例会失效
    }

    public static SkuSelectionManager getInstance() {
        if (instance == null) {
            synchronized (SkuSelectionManager.class) {
                if (instance == null) {
                    instance = new SkuSelectionManager();
                }
            }
        }
        return instance;
    }

    /**
     * Drops the singleton. The next getInstance builds a new object with both caches empty, so
     * they reload from the database.
     */
    public static void clearInstance() {
        instance = null;
    }

    /**
     * 缓存当前sku
     *
     * @param skuId
     */

    public void cacheSku(long skuId) {
        // Only fills the two caches; no row is written. Zero or several matches leave the caches
        // unchanged.
        List<SingleSkuEntity> singleSkuEntities = DaoSessionHolder.getInstance()
                .getDaoSession()
                .getSingleSkuEntityDao()
                .queryBuilder()
                .where(SingleSkuEntityDao.Properties.SkuId.eq(skuId))
                .list();
        if (singleSkuEntities != null && singleSkuEntities.size() == 1) {
            selectedSingleSku = singleSkuEntities.get(0);
            currentSingleSku = singleSkuEntities.get(0);
        }
    }

    /**
     * 刷新学习方向-大学-单Sku三级树
     *
     * @param studyDirectionSkuEntities
     */
    public void replaceSkuTree(List<StudyDirectionSkuEntity> studyDirectionSkuEntities) {
        // Expects the full new tree: all three tables are emptied first, so anything not in the
        // list is gone afterwards.
        StudyDirectionSkuEntityDao studyDirectionSkuEntityDao = DaoSessionHolder.getInstance()
                .getDaoSession()
                .getStudyDirectionSkuEntityDao();
        CollegeSkuEntityDao collegeSkuEntityDao = DaoSessionHolder.getInstance()
                .getDaoSession()
                .getCollegeSkuEntityDao();
        SingleSkuEntityDao singleSkuEntityDao = DaoSessionHolder.getInstance()
                .getDaoSession()
                .getSingleSkuEntityDao();
        //先将数据库之前的数据都清空
        List<SingleSkuEntity> skus = singleSkuEntityDao.loadAll();
        // The old singles are loaded just before this delete so their locally kept fields can be
        // copied onto matching new entries below. Loading them after the deletes would find
        // nothing.
        studyDirectionSkuEntityDao.deleteAll();
        collegeSkuEntityDao.deleteAll();
        singleSkuEntityDao.deleteAll();
        for (int i = 0; i < studyDirectionSkuEntities.size(); i++) {
            StudyDirectionSkuEntity studyDirectionSkuEntity = studyDirectionSkuEntities.get(i);
            // Order numbers come from list positions, so the stored order matches the order
            // received. The same is done for colleges and singles below.
            studyDirectionSkuEntity.setOrderNum(i);
            try {
                for (int j = 0; j < studyDirectionSkuEntity.getChildrenList().size(); j++) {
                    CollegeSkuEntity collegeSkuEntity = studyDirectionSkuEntity.getChildrenList()
                            .get(j);
                    collegeSkuEntity.setOrderNum(j);
                    try {
                        for (int k = 0; k < collegeSkuEntity.getChildrenList()
                                .size(); k++) {
                            SingleSkuEntity singleSkuEntity = collegeSkuEntity.getChildrenList()
                                    .get(k);
                            singleSkuEntity.setOrderNum(k);
                            // Uses the id already on the incoming college object, because colleges
                            // are inserted only after their singles.
                            singleSkuEntity.setCollegeId(collegeSkuEntity.getId());
                            // Carries the selection across the rebuild: a new entry whose skuId
                            // equals the current SKU's gets the select flag. For example, with
                            // current SKU 42, the new single 42 is marked selected.
                            if (currentSingleSku!=null&&singleSkuEntity.getSkuId()
                                    .longValue() == currentSingleSku.getSkuId()
                                    .longValue()) {
                                singleSkuEntity.setIsSelect(true);
                            }
                            for (SingleSkuEntity sku : skus) {
                                // Old and new rows are matched on the text form of the skuId, and
                                // the locally kept contact, group and sort fields are copied over.
                                // The first match wins.
                                if (String.valueOf(sku.getSkuId())
                                        .equals(String.valueOf(singleSkuEntity.getSkuId()))) {
                                    singleSkuEntity.setXiaoneng(sku.getXiaoneng());
                                    singleSkuEntity.setMeiQiaId(sku.getMeiQiaId());
                                    singleSkuEntity.setFunction(sku.getFunction());
                                    singleSkuEntity.setQqNum(sku.getQqNum());
                                    singleSkuEntity.setGroupId(sku.getGroupId());
                                    singleSkuEntity.setSort_bb(sku.getSort_bb());
                                    singleSkuEntity.setSort_sp(sku.getSort_sp());
                                    singleSkuEntity.setSort_tk(sku.getSort_tk());
                                    singleSkuEntity.setSort_dy(sku.getSort_dy());
                                    break;
                                }
                            }
                        }
                        // Each college's singles are saved before the college itself. The college
                        // receives its studyId only after that save succeeds.
                        singleSkuEntityDao.insertOrReplaceInTx(collegeSkuEntity.getChildrenList());
                        collegeSkuEntity.setStudyId(studyDirectionSkuEntity.getId());
                    } catch (DaoException e) {
                        Log.e("LG",
                                collegeSkuEntity.getName() + "没有下面的子sku");
                    }
                }
                collegeSkuEntityDao.insertOrReplaceInTx(studyDirectionSkuEntity.getChildrenList());
            } catch (DaoException e) {
                Log.e("LG",
                        studyDirectionSkuEntity.getName() + "没有下面的子college");
            }
        }
        // Directions are inserted last, after every college and single under them has been
        // handled.
        studyDirectionSkuEntityDao.insertOrReplaceInTx(studyDirectionSkuEntities);

        //重新判断当前sku和刷新后的选中sku是否一致
        if (SkuSelectionManager.getInstance()
                .hasSkuChanged()) {
            //重新创建一份当前sku，标记为已删除后保存
            SingleSkuEntity skuEntity = new SingleSkuEntity(currentSingleSku.getId(),
                    currentSingleSku.getSkuId(),
                    currentSingleSku.getOrderNum(),
                    currentSingleSku.getName(),
                    currentSingleSku.getUncheckedSkuImgUrl(),
                    currentSingleSku.getCheckedSkuImgUrl(),
                    currentSingleSku.getIsSelect(),
                    currentSingleSku.getCollegeId(),
                    currentSingleSku.getXiaoneng(),
                    currentSingleSku.getMeiQiaId(),
                    currentSingleSku.getFunction(),
                    currentSingleSku.getQqNum(),
                    currentSingleSku.getSort_bb(),
                    currentSingleSku.getSort_sp(),
                    currentSingleSku.getSort_tk(),
                    currentSingleSku.getSort_dy(),
                    currentSingleSku.getGroupId(),
                    true);
            // hasSkuChanged re-reads the selected row from the new tables. If no inserted entry
            // matched the current SKU, none is flagged, so it reports a change. This copy keeps
            // the old primary key and fields and is written as both selected and deleted.
            // getCurrentSku can then find it, while getSelectedSku and the finders skip it.
            skuEntity.setIsSelect(true);
            skuEntity.setIsDel(true);
            singleSkuEntityDao.insertOrReplace(skuEntity);
        }

    }

    /**
     * 获取选中的Sku
     *
     * @return
     */
    @Nullable
    private SingleSkuEntity loadSelectedSku() {
        // A cached value is returned without checking the database. Otherwise exactly one
        // selected, non-deleted row is required; zero or several give null and leave the cache
        // empty, so the next call queries again.
        if (selectedSingleSku == null) {
            List<SingleSkuEntity> selectedSingleSkuEntities = DaoSessionHolder.getInstance()
                    .getDaoSession()
                    .getSingleSkuEntityDao()
                    .queryBuilder()
                    .where(SingleSkuEntityDao.Properties.IsSelect.eq(true),
                            SingleSkuEntityDao.Properties.IsDel.eq(false))
                    .list();
            if (selectedSingleSkuEntities != null && selectedSingleSkuEntities.size() == 1) {
                selectedSingleSku = selectedSingleSkuEntities.get(0);
                return selectedSingleSku;
            } else {
                return null;
            }
        } else {
            return selectedSingleSku;
        }
    }

    //精确获取选择的${@link SingleSkuEntity}
    public SingleSkuEntity getSelectedSku() {
        // Reads through getInstance(), so a reference held across clearInstance reads the new
        // object's cache.
        return getInstance().loadSelectedSku();
    }

    /**
     * 设置选择的${@link SingleSkuEntity}
     *
     * @param skuId
     */

    public void selectSku(long skuId) {
        // Order matters: the old selection is cleared first, so once the new row is flagged, only
        // that row stays selected among live rows.
        SingleSkuEntityDao singleSkuEntityDao = DaoSessionHolder.getInstance()
                .getDaoSession()
                .getSingleSkuEntityDao();
        //处理之前选中的sku
        SingleSkuEntity skuEntity = loadSelectedSku();
        if (skuEntity != null) {
            skuEntity.setIsSelect(false);
            singleSkuEntityDao.update(skuEntity);
        }
        //处理新选中的sku
        List<SingleSkuEntity> singleSkuEntities = singleSkuEntityDao.queryBuilder()
                .where(SingleSkuEntityDao.Properties.SkuId.eq(skuId))
                .list();
        // The row and both caches change only when exactly one row has this skuId. Clearing IsDel
        // turns the placeholder back into a normal row if it is the one chosen.
        if (singleSkuEntities != null && singleSkuEntities.size() == 1) {
            SingleSkuEntity singleSkuEntity = singleSkuEntities.get(0);
            singleSkuEntity.setIsSelect(true);
            singleSkuEntity.setIsDel(false);
            singleSkuEntityDao.update(singleSkuEntity);
            selectedSingleSku = singleSkuEntity;
            currentSingleSku = singleSkuEntity;
        }
        // Removes the selected-and-deleted placeholder written by replaceSkuTree, but only when
        // exactly one deleted row exists. The KjbUtils call after it runs even when no row
        // matched, with the id narrowed to int.
        List<SingleSkuEntity> deletedSkus = singleSkuEntityDao.queryBuilder()
                .where(SingleSkuEntityDao.Properties.IsDel.eq(true))
                .list();
        if (deletedSkus != null && deletedSkus.size() == 1) {
            singleSkuEntityDao.delete(deletedSkus.get(0));
        }

        //在选中sku的时候设置kjbSdk的skuId
        KjbUtils.setSkuId(AppContextHolder.getApplication(), (int)skuId);
    }

    /**
     * 获取当前sku
     *
     * @return
     */
    @Nullable
    public SingleSkuEntity getCurrentSku() {
        // Unlike loadSelectedSku, this query ignores IsDel. A single selected row is taken as is.
        // With several, the deleted placeholder is preferred, as after a refresh that dropped the
        // chosen SKU. If several rows are selected and none is deleted, null is returned and the
        // cache stays empty.
        if (currentSingleSku == null) {
            List<SingleSkuEntity> singleSkuEntities = DaoSessionHolder.getInstance()
                    .getDaoSession()
                    .getSingleSkuEntityDao()
                    .queryBuilder()
                    .where(SingleSkuEntityDao.Properties.IsSelect.eq(true))
                    .list();
            if (singleSkuEntities == null || singleSkuEntities.size() == 0) {
                return null;
            } else if (singleSkuEntities.size() == 1) {
                currentSingleSku = singleSkuEntities.get(0);
            } else {
                for (SingleSkuEntity singleSkuEntity : singleSkuEntities) {
                    if (singleSkuEntity.getIsDel()) {
                        currentSingleSku = singleSkuEntity;
                        break;
                    }
                }
            }
        }
        return currentSingleSku;
    }

    /**
     * 判断当前选中的Sku有无发生变化
     *
     * @return
     */
    public boolean hasSkuChanged() {
        // Clearing the cache forces a fresh database read, which also refreshes selectedSingleSku.
        // Returns true only when a current SKU exists and either no live row is selected or its
        // skuId differs; with no current SKU it is false.
        selectedSingleSku = null;
        if (currentSingleSku != null && (getSelectedSku() == null || currentSingleSku.getSkuId()
                .longValue() != getSelectedSku().getSkuId()
                .longValue())) {
            return true;
        } else {
            return false;
        }
    }


    /**
     * 找${@link SingleSkuEntity}
     *
     * @param skuId
     * @return
     */
    @Nullable
    public static SingleSkuEntity findSingleSku(long skuId) {
        // Deleted placeholders are excluded, and anything other than exactly one match returns
        // null.
        List<SingleSkuEntity> singleSkuEntities = DaoSessionHolder.getInstance()
                .getDaoSession()
                .getSingleSkuEntityDao()
                .queryBuilder()
                .where(SingleSkuEntityDao.Properties.SkuId.eq(skuId), SingleSkuEntityDao.Properties.IsDel.eq(false))
                .list();
        if (singleSkuEntities != null && singleSkuEntities.size() == 1) {
            return singleSkuEntities.get(0);
        } else {
            return null;
        }
    }

    /**
     * 找${@link CollegeSkuEntity}
     *
     * @param skuId
     * @return
     */
    @Nullable
    public static CollegeSkuEntity findCollegeBySkuId(long skuId) {
        CollegeSkuEntity collegeSkuEntity;
        List<SingleSkuEntity> singleSkuEntities = DaoSessionHolder.getInstance()
                .getDaoSession()
                .getSingleSkuEntityDao()
                .queryBuilder()
                .where(SingleSkuEntityDao.Properties.SkuId.eq(skuId), SingleSkuEntityDao.Properties.IsDel.eq(false))
                .list();
        // Follows the single's collegeId to the college table. Returns null if the SKU or its
        // college is missing or not unique.
        if (singleSkuEntities != null && singleSkuEntities.size() == 1) {
            List<CollegeSkuEntity> collegeSkuEntities = DaoSessionHolder.getInstance()
                    .getDaoSession()
                    .getCollegeSkuEntityDao()
                    .queryBuilder()
                    .where(CollegeSkuEntityDao.Properties.Id.eq(singleSkuEntities.get(0)
                            .getCollegeId()))
                    .list();
            if (collegeSkuEntities != null && collegeSkuEntities.size() == 1) {
                collegeSkuEntity = collegeSkuEntities.get(0);
            } else {
                collegeSkuEntity = null;
            }
        } else {
            collegeSkuEntity = null;
        }
        return collegeSkuEntity;
    }

    /**
     * 找${@link StudyDirectionSkuEntity}
     *
     * @param skuId
     * @return
     */
    @Nullable
    public static StudyDirectionSkuEntity findStudyDirectionBySkuId(long skuId) {
        StudyDirectionSkuEntity studyDirectionSkuEntity = null;
        // Goes from SKU to college to direction via the college's studyId; any missing link yields
        // null.
        CollegeSkuEntity collegeSkuEntity = findCollegeBySkuId(skuId);
        if (collegeSkuEntity != null) {
            List<StudyDirectionSkuEntity> studyDirectionSkuEntities = DaoSessionHolder.getInstance()
                    .getDaoSession()
                    .getStudyDirectionSkuEntityDao()
                    .queryBuilder()
                    .where(StudyDirectionSkuEntityDao.Properties.Id.eq(collegeSkuEntity.getStudyId()))
                    .list();
            if (studyDirectionSkuEntities != null && studyDirectionSkuEntities.size() == 1) {
                studyDirectionSkuEntity = studyDirectionSkuEntities.get(0);
            }
        }
        return studyDirectionSkuEntity;
    }

    /**
     * 获取在线配置的bang_groupIds，未配置时返回默认值
     * @return
     */
    public String getBangGroupIds() {
        // The online config value is used when present. When it is null or empty, a fixed
        // comma-separated list is returned instead.
        String groupIds = OnlineConfigManager.getInstance().getConfig(AppContextHolder.getApplication(), "bang_groupIds");
        if (TextUtils.isEmpty(groupIds)){
            groupIds = "1,2,3,4,5,6,7,8,9,10,12,13,14,15,16,17,18,19,20,21,22,23,24,25,26,27,28";
        }
        return groupIds;
    }
}
