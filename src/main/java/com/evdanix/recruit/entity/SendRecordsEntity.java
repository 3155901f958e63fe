/*
 * Holds one sent-resume record, as returned in a list by the RecruitApi api/resume/log queries. It
 * is a mutable bean with one getter and setter per field. Unlike RecruitJobEntity, its status
 * flags are numbers and its times are longs. No initialisers are given, so unset numeric fields
 * read as 0 and unset strings as null. toString prints every field for logging.
 */
package com.evdanix.recruit.entity;

public class SendRecordsEntity {

    private long id;
    /**
     * A long here, but RecruitJobEntity keeps saId as a String, so code comparing the two must
     * convert one side.
     */
    private long saId;
    private long comId;
    private String name;
    private String jcName;
    private int comSize;
    private int devLevel;
    private int eduLevel;
    private int workingLife;
    private int salary;
    /**
     * A long here, whereas RecruitJobEntity.showTime is a String; the shown code does not format
     * or convert either.
     */
    private long showTime;
    /**
     * An int flag, so 0 is both the default and a possible real value; an unset record cannot be
     * told from one explicitly marked 0.
     */
    private int isSend; //是否已投递
    /**
     * Declared int, while the posting's own id fields in RecruitJobEntity are long, so values
     * above Integer.MAX_VALUE cannot be stored here.
     */
    private int stationId; /*岗位Id*/
    private int isRead; /*是否已读*/
    private long readTime; /*阅读时间*/
    private long createTime; /*建立时间*/
    /**
     * Declared long although read and send flags above are int; assigning it to an int needs an
     * explicit cast.
     */
    private long isReadKnow; /*是否知悉（是否已读）*/
    private String province;
    private String city;

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public long getSaId() {
        return saId;
    }

    public void setSaId(long saId) {
        this.saId = saId;
    }

    public long getComId() {
        return comId;
    }

    public void setComId(long comId) {
        this.comId = comId;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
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

    public long getShowTime() {
        return showTime;
    }

    public void setShowTime(long showTime) {
        this.showTime = showTime;
    }

    public int getIsSend() {
        return isSend;
    }

    public void setIsSend(int isSend) {
        this.isSend = isSend;
    }

    public int getStationId() {
        return stationId;
    }

    public void setStationId(int stationId) {
        this.stationId = stationId;
    }

    public int getIsRead() {
        return isRead;
    }

    public void setIsRead(int isRead) {
        this.isRead = isRead;
    }

    public long getReadTime() {
        return readTime;
    }

    public void setReadTime(long readTime) {
        this.readTime = readTime;
    }

    public long getCreateTime() {
        return createTime;
    }

    public void setCreateTime(long createTime) {
        this.createTime = createTime;
    }

    public long getIsReadKnow() {
        return isReadKnow;
    }

    public void setIsReadKnow(long isReadKnow) {
        this.isReadKnow = isReadKnow;
    }

    public String getProvince() {
        return province;
    }

    public void setProvince(String province) {
        this.province = province;
    }

    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }

    @Override
    public String toString() {
        // Builds the text by concatenating every field in declaration order. Strings are wrapped
        // in single quotes and print as 'null' when unset, while numeric fields print their
        // values, 0 when unset. For example, a record with only id 5 set prints
        // "SendRecordsEntity{id=5, saId=0, …, city='null'}". Keep this list in step when fields
        // are added.
        return "SendRecordsEntity{" +
                "id=" + id +
                ", saId=" + saId +
                ", comId=" + comId +
                ", name='" + name + '\'' +
                ", jcName='" + jcName + '\'' +
                ", comSize=" + comSize +
                ", devLevel=" + devLevel +
                ", eduLevel=" + eduLevel +
                ", workingLife=" + workingLife +
                ", salary=" + salary +
                ", showTime=" + showTime +
                ", isSend=" + isSend +
                ", stationId=" + stationId +
                ", isRead=" + isRead +
                ", readTime=" + readTime +
                ", createTime=" + createTime +
                ", isReadKnow=" + isReadKnow +
                ", province='" + province + '\'' +
                ", city='" + city + '\'' +
                '}';
    }
}
