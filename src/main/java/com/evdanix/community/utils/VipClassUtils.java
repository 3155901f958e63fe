/*
 * Reads every stored VIP class and sorts the classes into status buckets by comparing their dates
 * with a server-adjusted clock. It then joins the ids of the kept classes into a comma-separated
 * string. getVipClassIds loads all entities from the DAO and relies on classifyVipClasses for both
 * the filtering and the order.
 */
package com.evdanix.community.utils;

import duia.duiaapp.core.helper.DaoSessionHolder;
import duia.duiaapp.core.model.VipClassEntity;
import duia.duiaapp.core.utils.CommonUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * Vip班级工具类
 */
public class VipClassUtils {
    public static String getVipClassIds(){
        String classIds = "";
        List<VipClassEntity> datas = DaoSessionHolder.getInstance().getDaoSession().getVipClassEntityDao().loadAll();
        if (CommonUtils.isListNotEmpty(datas)){
            List<VipClassEntity> finalData = classifyVipClasses(datas);
            if (CommonUtils.isListNotEmpty(finalData)) {
                // Commas go only between ids, so ids 5 and 9 give "5,9". An empty table or an
                // empty classified result returns the initial classIds unchanged.
                for (int i = 0;i < finalData.size();i++){
                    if (i == finalData.size() - 1){
                        classIds += finalData.get(i).getId();
                    }else {
                        classIds += finalData.get(i).getId() + ",";
                    }
                }
            }
        }
        return classIds;
    }

    /**
     * 整理记录
     * @param records 记录
     * @return 返回整理好的数据
     */
    public static List<VipClassEntity> classifyVipClasses(List<VipClassEntity> records) {
        List<VipClassEntity> finallyData = new ArrayList<>();
        List<VipClassEntity> scheduleList = new ArrayList<>();
        List<VipClassEntity> notInScheduleList = new ArrayList<>();
        List<VipClassEntity> interviewList = new ArrayList<>();
        List<VipClassEntity> payTermsList = new ArrayList<>();
        List<VipClassEntity> noApplyList = new ArrayList<>();
        List<VipClassEntity> attendExpiredList = new ArrayList<>();
        List<VipClassEntity> otherList = new ArrayList<>();
        // Rules are checked in order and the first match wins: stop time passed, applyStatus 2,
        // overdue pay terms, interview classroom, end date passed, nonzero schedule id, and
        // otherwise other. So an interview class past its end date still lands in the interview
        // bucket.
        for (VipClassEntity vipClassEntity : records){
            // Subtracting the entity's own timedif shifts the device clock toward server time for
            // every date check on this record.
            Long systemDate = System.currentTimeMillis() - vipClassEntity.getTimedif();
            if (vipClassEntity.getStopTime() < systemDate){
                attendExpiredList.add(vipClassEntity);
            }else {
                if (vipClassEntity.getApplyStatus() == 2){
                    noApplyList.add(vipClassEntity);
                }else if (vipClassEntity.getPayTermsStatus() == 1
                        && vipClassEntity.getPayTermsDate() < systemDate){
                    payTermsList.add(vipClassEntity);
                }else if ("INTERVIEW_CLASS".equals(vipClassEntity.getClassroomType())){
                    interviewList.add(vipClassEntity);
                }
                else if (vipClassEntity.getEndDate() < systemDate){
                    notInScheduleList.add(vipClassEntity);
                }else if (vipClassEntity.getSchedule_id() != 0){
                    scheduleList.add(vipClassEntity);
                }else {
                    otherList.add(vipClassEntity);
                }
            }
        }
        // Only the schedule, not-in-schedule and interview buckets are returned, in that order,
        // and each keeps its input order. Records in the other four buckets are left out of the
        // result.
        finallyData.addAll(scheduleList);
        finallyData.addAll(notInScheduleList);
        finallyData.addAll(interviewList);
        return finallyData;
    }

}
