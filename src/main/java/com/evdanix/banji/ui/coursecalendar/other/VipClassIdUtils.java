/*
 * Builds the comma-separated id list of the user's usable VIP classes from the locally stored
 * class table, and checks whether an id is in that list. joinVipClassIds loads every stored class
 * and passes them through filterVipClasses, which drops some classes and orders the rest by
 * status. It then joins the ids of the classes that remain. isJoinedVipClass reads the table again
 * on each call, through joinVipClassIds.
 */
package com.evdanix.banji.ui.coursecalendar.other;

import duia.duiaapp.core.helper.DaoSessionHolder;
import duia.duiaapp.core.model.VipClassEntity;
import duia.duiaapp.core.utils.CommonUtils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class VipClassIdUtils {
    /**
     * Returns an empty string when the table is empty or no class passes the filter. Otherwise ids
     * are joined in filter order, with a comma only between items: kept ids 3 and 7 give "3,7".
     */
    public static String joinVipClassIds() {
        String vipClassIds = "";
        List<VipClassEntity> vipClassList = DaoSessionHolder.getInstance().getDaoSession().getVipClassEntityDao().loadAll();
        if (CommonUtils.isListNotEmpty(vipClassList)) {
            List<VipClassEntity> filterList = filterVipClasses(vipClassList);
            if (CommonUtils.isListNotEmpty(filterList)) {
                vipClassIds = "";
                for (int i=0;i<filterList.size();i++) {
                    VipClassEntity vipClass;
                    if(i == filterList.size()-1){
                        vipClass = filterList.get(i);
                        vipClassIds += vipClass.getId();
                    }else {
                        vipClass = filterList.get(i);
                        vipClassIds += vipClass.getId() + ",";
                    }

                }
            }
        }
        return vipClassIds;
    }

    /** Whether the class id is one of joinVipClassIds (a whole id, so 50 is not found in "501"). */
    public static boolean isJoinedVipClass(int classId) {
        return Arrays.asList(joinVipClassIds().split(",")).contains(String.valueOf(classId));
    }

    /**
     * 按【已排】【已结束】【面试班】的顺序返回班级，停课、驳回、分期到期及未排的班级不返回
     */
    public static List<VipClassEntity> filterVipClasses(List<VipClassEntity> originList) {
        List<VipClassEntity> classList = new ArrayList<>();
        List<VipClassEntity> scheduleVipClassList = new ArrayList<>();
        List<VipClassEntity> endVipClassList = new ArrayList<>();
        List<VipClassEntity> interviewVipClassList = new ArrayList<>();
        List<VipClassEntity> payTermsVipClassList = new ArrayList<>();
        List<VipClassEntity> rejectVipClassList = new ArrayList<>();
        List<VipClassEntity> stopVipClassList = new ArrayList<>();
        List<VipClassEntity> nonScheduleVipClassList = new ArrayList<>();
        for (VipClassEntity vipClass : originList) {
            // Each class carries its own time offset, so "now" is shifted per class before any
            // comparison. For example, a current time of 1000 with a timedif of 200 gives 800, and
            // a stop time of 700 then counts as stopped.
            Long nowTimeLong = System.currentTimeMillis() - vipClass.getTimedif();
            // The checks run in this order. A stopped class is dropped even if it is also rejected
            // or is an interview class, and a rejected class is dropped even if its installment is
            // due.
            if (vipClass.getStopTime() < nowTimeLong) {//停课
                stopVipClassList.add(vipClass);
            } else if (vipClass.getApplyStatus() == 2) {//申请驳回
                rejectVipClassList.add(vipClass);
            } else if (vipClass.getPayTermsStatus() == 1 && vipClass.getPayTermsDate() < nowTimeLong) {//分期支付到期
                payTermsVipClassList.add(vipClass);
            } else {
                // Interview classes are kept whatever their end date or schedule id.
                if ("INTERVIEW_CLASS".equals(vipClass.getClassroomType())) {
                    interviewVipClassList.add(vipClass);
                } else {
                    if(vipClass.getEndDate() < nowTimeLong){//已结束
                        endVipClassList.add(vipClass);
                    }else if (vipClass.getSchedule_id() != 0) {
                        scheduleVipClassList.add(vipClass);
                    } else {
                        nonScheduleVipClassList.add(vipClass);
                    }
                }
            }
        }

        // Within each bucket the input order is kept.
        classList.addAll(scheduleVipClassList);
        classList.addAll(endVipClassList);
        classList.addAll(interviewVipClassList);
        return classList;
    }

}
