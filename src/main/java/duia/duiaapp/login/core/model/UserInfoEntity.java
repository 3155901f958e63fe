/*
 * Holds the logged-in user's record as the login server returns it, covering identity, contact
 * data, avatar URLs in three sizes, student and admin ids, and the VIP details. The copy
 * constructor duplicates a record field by field and also copies the nested VIP object, so edits
 * to the copy do not reach the VIP part of the source. Everything else is plain get/set access
 * with no checks.
 */
package duia.duiaapp.login.core.model;

/**
 * 登录用户信息: the user object that the login server returns (Gson) and that the login provider
 * stores in its usersLogin row (UserLoginDao). The VIP part rides along as userVipEntity.
 */
public class UserInfoEntity {

    private int id;
    private String username;
    private String mobile;
    private String email;
    private String password;
    private String picUrl;
    private String picUrlMin;
    private String picUrlMid;
    private long registDate;
    private int vip;
    private String qqNum;
    private String profession;
    private String userAddress;
    private String birthday;
    private String sex;
    private String uuId;
    private int studentId;
    private String studentName;
    private int adminId;
    /** 用户类型: above 0 for a teacher/admin account. */
    private int type;
    /**
     * May be null when the record carries no VIP part; getUserVipEntity then returns null.
     */
    private UserVipEntity userVipEntity;

    /**
     * An empty instance for Gson and other callers, with numbers at 0 and references at null until
     * set.
     */
    public UserInfoEntity() {
    }

    /**
     * other must not be null. Strings are shared, because they are immutable. Numeric fields are
     * copied by value.
     */
    public UserInfoEntity(UserInfoEntity other) {
        this.id = other.id;
        this.username = other.username;
        this.mobile = other.mobile;
        this.email = other.email;
        this.password = other.password;
        this.picUrl = other.picUrl;
        this.picUrlMin = other.picUrlMin;
        this.picUrlMid = other.picUrlMid;
        this.registDate = other.registDate;
        this.vip = other.vip;
        this.qqNum = other.qqNum;
        this.profession = other.profession;
        this.userAddress = other.userAddress;
        this.birthday = other.birthday;
        this.sex = other.sex;
        this.uuId = other.uuId;
        this.studentId = other.studentId;
        this.studentName = other.studentName;
        this.adminId = other.adminId;
        this.type = other.type;
        // The nested VIP object is copied through its own copy constructor and not shared, and a
        // null stays null.
        this.userVipEntity = other.userVipEntity == null ? null : new UserVipEntity(other.userVipEntity);
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getUsername() {
        return username;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public String getPassword() {
        return password;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public String getPicUrl() {
        return picUrl;
    }

    public void setPicUrl(String picUrl) {
        this.picUrl = picUrl;
    }

    public String getPicUrlMin() {
        return picUrlMin;
    }

    public void setPicUrlMin(String picUrlMin) {
        this.picUrlMin = picUrlMin;
    }

    public String getPicUrlMid() {
        return picUrlMid;
    }

    public void setPicUrlMid(String picUrlMid) {
        this.picUrlMid = picUrlMid;
    }

    /**
     * registDate is held as a long, unlike the other numeric fields, which are int.
     */
    public long getRegistDate() {
        return registDate;
    }

    public void setRegistDate(long registDate) {
        this.registDate = registDate;
    }

    public int getVip() {
        return vip;
    }

    public void setVip(int vip) {
        this.vip = vip;
    }

    public String getQqNum() {
        return qqNum;
    }

    public void setQqNum(String qqNum) {
        this.qqNum = qqNum;
    }

    public String getProfession() {
        return profession;
    }

    public void setProfession(String profession) {
        this.profession = profession;
    }

    public String getUserAddress() {
        return userAddress;
    }

    public void setUserAddress(String userAddress) {
        this.userAddress = userAddress;
    }

    public String getBirthday() {
        return birthday;
    }

    public void setBirthday(String birthday) {
        this.birthday = birthday;
    }

    public String getSex() {
        return sex;
    }

    public void setSex(String sex) {
        this.sex = sex;
    }

    public String getUuId() {
        return uuId;
    }

    public void setUuId(String uuId) {
        this.uuId = uuId;
    }

    /**
     * studentId is 0 unless it has been set.
     */
    public int getStudentId() {
        return studentId;
    }

    public void setStudentId(int studentId) {
        this.studentId = studentId;
    }

    public String getStudentName() {
        return studentName;
    }

    public void setStudentName(String studentName) {
        this.studentName = studentName;
    }

    public int getAdminId() {
        return adminId;
    }

    public void setAdminId(int adminId) {
        this.adminId = adminId;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    /**
     * Returns the held object and not a copy, so changes made through it alter this record.
     */
    public UserVipEntity getUserVipEntity() {
        return userVipEntity;
    }

    /**
     * Stores the reference as given, so the caller's object and this record share it.
     */
    public void setUserVipEntity(UserVipEntity userVipEntity) {
        this.userVipEntity = userVipEntity;
    }
}
