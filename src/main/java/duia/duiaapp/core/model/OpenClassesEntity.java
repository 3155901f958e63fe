/*
 * Holds one open class. It can be built two ways: a full constructor loads every field at once, or
 * a no-argument constructor is followed by setters. All fields are mutable. id and skuId are boxed
 * Longs and can be null, while the other numbers default to 0 and isSub to false.
 */
package duia.duiaapp.core.model;

/**
 * Database entity for a free open (live) class. The server sends it as JSON; a reserved class
 * is stored by OpenClassesEntityDao and drives the reservation reminders.
 */
public class OpenClassesEntity {

    /**
     * Boxed, so it can be null before a value is assigned. Unboxing it to long while it is null
     * throws NullPointerException.
     */
    private Long id;
    private String title;
    private String teacherName;
    private String livePicUrl;
    private long startDate;  // 开课日期 (毫秒)
    /**
     * A complete start moment needs both startDate and this text. Nothing here combines or
     * validates them, and endTime is not checked to fall after startTime.
     */
    private String startTime;  // 开始时刻 HH:mm
    private String endTime;  // 结束时刻 HH:mm
    private int states;  // 0 未开始 1 直播中 2 已结束
    private int subscribeNum;  // 预约人数
    private int operatorCompany;  // 1 CC 2 微吼
    /**
     * This class neither checks that the id matching operatorCompany is set nor clears the other
     * one.
     */
    private String liveId;  // 微吼直播 id
    private String ccliveId;  // CC 直播间 id
    private boolean isSub;  // 已预约
    private Long skuId;  // 预约时所在的 sku

    /**
     * Takes the fields in declaration order. The arguments are positional, so swapping two
     * same-typed ones, such as liveId and ccliveId or startTime and endTime, compiles but stores
     * them in the wrong fields.
     */
    public OpenClassesEntity(Long id, String title, String teacherName, String livePicUrl,
            long startDate, String startTime, String endTime, int states, int subscribeNum,
            int operatorCompany, String liveId, String ccliveId, boolean isSub, Long skuId) {
        this.id = id;
        this.title = title;
        this.teacherName = teacherName;
        this.livePicUrl = livePicUrl;
        this.startDate = startDate;
        this.startTime = startTime;
        this.endTime = endTime;
        this.states = states;
        this.subscribeNum = subscribeNum;
        this.operatorCompany = operatorCompany;
        this.liveId = liveId;
        this.ccliveId = ccliveId;
        this.isSub = isSub;
        this.skuId = skuId;
    }

    public OpenClassesEntity() {
    }

    public Long getId() {
        return this.id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getTitle() {
        return this.title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getTeacherName() {
        return this.teacherName;
    }

    public void setTeacherName(String teacherName) {
        this.teacherName = teacherName;
    }

    public String getLivePicUrl() {
        return this.livePicUrl;
    }

    public void setLivePicUrl(String livePicUrl) {
        this.livePicUrl = livePicUrl;
    }

    public long getStartDate() {
        return this.startDate;
    }

    public void setStartDate(long startDate) {
        this.startDate = startDate;
    }

    public String getStartTime() {
        return this.startTime;
    }

    public void setStartTime(String startTime) {
        this.startTime = startTime;
    }

    public String getEndTime() {
        return this.endTime;
    }

    public void setEndTime(String endTime) {
        this.endTime = endTime;
    }

    public int getStates() {
        return this.states;
    }

    public void setStates(int states) {
        this.states = states;
    }

    public int getSubscribeNum() {
        return this.subscribeNum;
    }

    public void setSubscribeNum(int subscribeNum) {
        this.subscribeNum = subscribeNum;
    }

    public int getOperatorCompany() {
        return this.operatorCompany;
    }

    public void setOperatorCompany(int operatorCompany) {
        this.operatorCompany = operatorCompany;
    }

    public String getLiveId() {
        return this.liveId;
    }

    public void setLiveId(String liveId) {
        this.liveId = liveId;
    }

    public String getCcliveId() {
        return this.ccliveId;
    }

    public void setCcliveId(String ccliveId) {
        this.ccliveId = ccliveId;
    }

    /**
     * The accessor pair keeps the field's own name, getIsSub and setIsSub, rather than the usual
     * isX form for booleans.
     */
    public boolean getIsSub() {
        return this.isSub;
    }

    public void setIsSub(boolean isSub) {
        this.isSub = isSub;
    }

    /**
     * May return null; unboxing the result to long without a check throws NullPointerException.
     */
    public Long getSkuId() {
        return this.skuId;
    }

    public void setSkuId(Long skuId) {
        this.skuId = skuId;
    }
}
