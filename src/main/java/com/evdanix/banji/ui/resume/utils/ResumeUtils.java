/*
 * Builds and filters training-experience entries for the resume screens, maps gender between a
 * numeric code and a label, and turns empty strings into null. buildTrainExperienceList reads
 * class records from the local greenDAO session and compares their end dates with the server
 * clock. It turns each ended class that the resume does not already hold into an unchecked entry.
 * filterCheckedTrainExperiences then keeps only the entries the user has checked.
 */
package com.evdanix.banji.ui.resume.utils;

import com.evdanix.banji.entity.ResumeTrainExperienceBean;

import duia.duiaapp.core.dao.VipClassEntityDao;
import duia.duiaapp.core.helper.DaoSessionHolder;
import duia.duiaapp.core.helper.LoginUserManager;
import duia.duiaapp.core.helper.ServerTimeHelper;
import duia.duiaapp.core.model.VipClassEntity;
import duia.duiaapp.core.utils.CommonUtils;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.greendao.query.QueryBuilder;

public class ResumeUtils {

    /**
     * Only classes whose EndDate is before the current server time are used. A class is skipped
     * when its id already appears as a positive classId in the given list. For example, given
     * entries with classIds 5 and 0, and ended classes with ids 5 and 7, the result holds one
     * entry, for class 7. The 0 is ignored because only ids above zero are collected.
     */
    public static List<ResumeTrainExperienceBean> buildTrainExperienceList(List<ResumeTrainExperienceBean> trainExperienceList) {
        QueryBuilder<VipClassEntity> queryBuilder = DaoSessionHolder.getInstance().getDaoSession().getVipClassEntityDao().queryBuilder();
        long serverTime = ServerTimeHelper.getServerTime();
        List<VipClassEntity> vipClassLst = queryBuilder.where(
                VipClassEntityDao.Properties.EndDate.lt(serverTime)
        ).list();
        // The method returns null rather than an empty list when no class has ended, so callers
        // test the result with isListNotEmpty.
        if (!CommonUtils.isListNotEmpty(vipClassLst)) return null;
        List<Integer> mTrainExperienceLst = new ArrayList<>();
        if (CommonUtils.isListNotEmpty(trainExperienceList)) {
            for (ResumeTrainExperienceBean bean : trainExperienceList) {
                if (bean.getClassId() > 0) mTrainExperienceLst.add(bean.getClassId());
            }
        }
        List<ResumeTrainExperienceBean> result = new ArrayList<>();
        for (VipClassEntity classEntity : vipClassLst) {
            if (CommonUtils.isListNotEmpty(mTrainExperienceLst)) {
                // The Long id is narrowed to int so that contains can match it against the boxed
                // Integer classIds.
                if (mTrainExperienceLst.contains(classEntity.getId().intValue())) {
                    continue;
                }
            }
            ResumeTrainExperienceBean bean = new ResumeTrainExperienceBean();
            bean.setMark(1);
            bean.setOrgan("示例学院");
            bean.setTitle(classEntity.getTitle());
            bean.setContent("");
            if (classEntity.getStartDate() == 0) {//无开始日期时使用购买和停止时间
                bean.setStartDate(classEntity.getPayTime());
                bean.setEndDate(classEntity.getStopTime());
            } else {
                bean.setStartDate(classEntity.getStartDate());
                bean.setEndDate(classEntity.getEndDate());
            }
            bean.setClassId(classEntity.getId().intValue());
            // New entries start unchecked, so filterCheckedTrainExperiences drops them until the
            // user checks them.
            bean.setCheck(false);
            bean.setUserId(LoginUserManager.getInstance().getUserId());
            result.add(bean);
        }
        return result;
    }

    /**
     * Returns null for null or empty input. Otherwise it returns a new list, possibly empty,
     * holding the entries whose check flag is true, in input order.
     */
    public static List<ResumeTrainExperienceBean> filterCheckedTrainExperiences(List<ResumeTrainExperienceBean> trainExperienceList) {
        List<ResumeTrainExperienceBean> result = null;
        if (CommonUtils.isListNotEmpty(trainExperienceList)) {
            result = new ArrayList<>();
            for (ResumeTrainExperienceBean trainExperienceBean : trainExperienceList) {
                if (trainExperienceBean.getCheck()) {
                    result.add(trainExperienceBean);
                }
            }
        }
        return result;
    }

    /**
     * The return type varies with the input. When genderStr is empty, the code becomes a label: 2
     * gives "女" and any other code gives "男". Otherwise the label becomes an Integer: "男" gives 1
     * and any other text gives 2.
     */
    public static Object convertGender(int gender, String genderStr) {
        Object result = null;
        if (!CommonUtils.isStringNotEmpty(genderStr)) {
            result = (gender == 2 ? "女" : "男");
        } else {
            result = (genderStr.equals("男") ? 1 : 2);
        }
        return result;
    }

    /**
     * Returns str unchanged when CommonUtils.isStringNotEmpty accepts it, otherwise null.
     */
    public static String nullIfInvalid(String str) {
        return CommonUtils.isStringNotEmpty(str) ? str : null;
    }

    public static String nullIfInvalid2(String str) {
        return CommonUtils.isStringNotEmpty(str) ? str : null;
    }
}
