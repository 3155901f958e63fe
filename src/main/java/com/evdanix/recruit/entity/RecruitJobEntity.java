/*
 * Holds one job posting as a mutable bean with a getter and setter per field. The job-list
 * response type and adapters are expected to read it. Several numeric attributes start at -1
 * instead of the default 0, so an unassigned value can be told apart from a real 0. Status flags
 * such as isSend and isReadKnow, and times such as showTime, serverTime and readTime, are kept as
 * strings here. The related SendRecordsEntity stores the same kinds of values as numbers, so code
 * moving data between the two must convert.
 */
package com.evdanix.recruit.entity;

import java.util.List;

/**
 * The implicit no-argument constructor runs the field initialisers, so -1 and 0 defaults hold for
 * any instance built through it.
 */
public class RecruitJobEntity {

    private long id;
    private String name;
    //职位职责
    private String stationDuty;
    //职位要求
    private String stationNeed;
    private long endDate;
    private long comId;
    private long deptId;
    private long buserId;
    private long cateId;
    /**
     * Spelled sationId as it stands; its getter and setter use the same spelling, so renaming
     * changes the bean property name.
     */
    private long sationId;
    private String jcName;
    /**
     * comSize, devLevel, eduLevel, workingLife and salary all begin at -1, so a check for "not
     * set" must test for -1, not 0.
     */
    private int comSize = -1; // 大小
    private int devLevel = -1; //发展阶段
    private int eduLevel = -1; // 学历
    private int workingLife = -1; // 工作年限
    private int salary = -1; // 薪酬
    private String showTime;
    /**
     * Stays null until set; callers iterating over getWeals must handle null themselves.
     */
    private List<WealEntity> weals;//福利
    /**
     * Kept as text, so any comparison with showTime or readTime needs parsing first.
     */
    private String serverTime; // 服务器时间
    /**
     * A string flag; compare its text, since it is not a boolean or an int.
     */
    private String isSend;  /* 是否已投递 */
    private String readTime;  /* 职位发布者查看时间 */
    private String isReadKnow;  /* 职位发布者是否知悉（是否已读）*/

    private String city;
    private String province;

    /**
     * saId is a String here, while SendRecordsEntity.getSaId returns a long, so matching records
     * across the two types needs a conversion.
     */
    public String getSaId() {
        return saId;
    }

    public void setSaId(String saId) {
        this.saId = saId;
    }

    private String saId;
    /**
     * Explicitly 0, the same as the default, so an unset address cannot be told from an id of 0.
     */
    private long addressId = 0;
    private String pfName;  // 是兼职还是全职

    public String getPlName() {
        return plName;
    }

    public void setPlName(String plName) {
        this.plName = plName;
    }

    private String plName;  // 兼职
    /**
     * An int flag defaulting to 0; the code gives no meaning to values other than those the source
     * supplies.
     */
    private int top;    // 是否是置顶的职位



    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }


    public String getStationDuty() {
        return stationDuty;
    }

    public void setStationDuty(String stationDuty) {
        this.stationDuty = stationDuty;
    }

    public String getStationNeed() {
        return stationNeed;
    }

    public void setStationNeed(String stationNeed) {
        this.stationNeed = stationNeed;
    }

    public long getEndDate() {
        return endDate;
    }

    public void setEndDate(long endDate) {
        this.endDate = endDate;
    }

    public long getComId() {
        return comId;
    }

    public void setComId(long comId) {
        this.comId = comId;
    }

    public long getDeptId() {
        return deptId;
    }

    public void setDeptId(long deptId) {
        this.deptId = deptId;
    }

    public long getBuserId() {
        return buserId;
    }

    public void setBuserId(long buserId) {
        this.buserId = buserId;
    }

    public long getCateId() {
        return cateId;
    }

    public void setCateId(long cateId) {
        this.cateId = cateId;
    }

    public long getSationId() {
        return sationId;
    }

    public void setSationId(long sationId) {
        this.sationId = sationId;
    }

    public String getJcName() {
        return jcName;
    }

    public void setJcName(String jcName) {
        this.jcName = jcName;
    }

    public int getComSize() {
        return comSize;
    }

    public void setComSize(int comSize) {
        this.comSize = comSize;
    }

    public int getDevLevel() {
        return devLevel;
    }

    public void setDevLevel(int devLevel) {
        this.devLevel = devLevel;
    }

    public int getEduLevel() {
        return eduLevel;
    }

    public void setEduLevel(int eduLevel) {
        this.eduLevel = eduLevel;
    }

    public int getWorkingLife() {
        return workingLife;
    }

    public void setWorkingLife(int workingLife) {
        this.workingLife = workingLife;
    }

    public int getSalary() {
        return salary;
    }

    public void setSalary(int salary) {
        this.salary = salary;
    }

    public String getShowTime() {
        return showTime;
    }

    public void setShowTime(String showTime) {
        this.showTime = showTime;
    }

    public String getServerTime() {
        return serverTime;
    }

    /**
     * The parameter is spelled severTime but is stored in serverTime, so the property name is
     * still serverTime.
     */
    public void setServerTime(String severTime) {
        this.serverTime = severTime;
    }

    public String getIsSend() {
        return isSend;
    }

    public void setIsSend(String isSend) {
        this.isSend = isSend;
    }

    public String getReadTime() {
        return readTime;
    }

    public void setReadTime(String readTime) {
        this.readTime = readTime;
    }

    public String getIsReadKnow() {
        return isReadKnow;
    }

    public void setIsReadKnow(String isReadKnow) {
        this.isReadKnow = isReadKnow;
    }

    public List<WealEntity> getWeals() {
        return weals;
    }

    public void setWeals(List<WealEntity> weals) {
        this.weals = weals;
    }

    public long getAddressId() {
        return addressId;
    }

    public void setAddressId(long addressId) {
        this.addressId = addressId;
    }

    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public String getProvince() {
        return province;
    }

    public void setProvince(String province) {
        this.province = province;
    }

    public String getPfName() {
        return pfName;
    }

    public void setPfName(String pfName) {
        this.pfName = pfName;
    }

    public int getTop() {
        return top;
    }

    public void setTop(int top) {
        this.top = top;
    }


    /**
     * A non-static inner class, so creating one in Java code needs an enclosing RecruitJobEntity
     * instance, as in job.new WealEntity().
     */
    public class WealEntity {
        private String createTime;
        private long id;
        private String name;
        /**
         * sort is stored as text, so ordering welfare items by it compares strings; "10" sorts
         * before "9".
         */
        private String sort;

        public long getId() {
            return id;
        }

        public void setId(long id) {
            this.id = id;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getCreateTime() {
            return createTime;
        }

        public void setCreateTime(String createTime) {
            this.createTime = createTime;
        }


        public String getSort() {
            return sort;
        }

        public void setSort(String sort) {
            this.sort = sort;
        }
    }
}
