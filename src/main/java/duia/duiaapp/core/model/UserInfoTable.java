/*
 * Holds one user's profile and VIP text as plain fields. They are filled either all at once
 * through the full constructor or one by one through the empty constructor and the setters.
 * Nothing is checked, converted or derived on the way in or out. Each getter returns exactly what
 * was last stored, and no call order is required.
 */
package duia.duiaapp.core.model;

/**
 * Database entity mirroring the login UserInfoEntity, used to carry the user over from old
 * app versions. The VIP data is kept as its JSON text in userVipEntity.
 */
public class UserInfoTable {

    /**
     * Boxed, so it is null after the empty constructor until setId is called. The primitive fields
     * below start at 0 instead.
     */
    private Long id;
    private String username;
    private String mobile;
    private String email;
    private String password;
    private String picUrl;
    private String picUrlMin;
    private String picUrlMid;
    /**
     * A primitive long, so a record built with the empty constructor reads 0 here rather than an
     * absent value.
     */
    private long registDate;
    private int vip;
    private String qqNum;
    private String profession;
    private String userAddress;
    private String birthday;
    private String sex;
    private String uuId;
    /**
     * studentId, adminId, vip and type are ints that also start at 0, so callers cannot tell an
     * unset value from a stored 0.
     */
    private int studentId;
    private String studentName;
    private int adminId;
    private int type;
    /**
     * Only the text is stored. getUserVipEntity hands it back unparsed, so any reader must parse
     * it and cope with null or malformed text itself.
     */
    private String userVipEntity;  // UserVipEntity 的 JSON

    /**
     * Arguments are assigned to the fields in the same order. Many neighbouring parameters share a
     * type: long runs of Strings, and the ints studentId, adminId and type. Swapped arguments of
     * the same type therefore compile and are stored in the wrong fields without any error. For
     * example, passing picUrlMid before picUrlMin silently swaps those two values.
     */
    public UserInfoTable(Long id, String username, String mobile, String email, String password,
            String picUrl, String picUrlMin, String picUrlMid, long registDate, int vip,
            String qqNum, String profession, String userAddress, String birthday, String sex,
            String uuId, int studentId, String studentName, int adminId, int type,
            String userVipEntity) {
        this.id = id;
        this.username = username;
        this.mobile = mobile;
        this.email = email;
        this.password = password;
        this.picUrl = picUrl;
        this.picUrlMin = picUrlMin;
        this.picUrlMid = picUrlMid;
        this.registDate = registDate;
        this.vip = vip;
        this.qqNum = qqNum;
        this.profession = profession;
        this.userAddress = userAddress;
        this.birthday = birthday;
        this.sex = sex;
        this.uuId = uuId;
        this.studentId = studentId;
        this.studentName = studentName;
        this.adminId = adminId;
        this.type = type;
        this.userVipEntity = userVipEntity;
    }

    /**
     * Leaves every String and the id null and every number 0, for code that fills the fields
     * through the setters.
     */
    public UserInfoTable() {
    }

    public Long getId() {
        return this.id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getUsername() {
        return this.username;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public String getMobile() {
        return this.mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public String getEmail() {
        return this.email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public String getPassword() {
        return this.password;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public String getPicUrl() {
        return this.picUrl;
    }

    public void setPicUrl(String picUrl) {
        this.picUrl = picUrl;
    }

    public String getPicUrlMin() {
        return this.picUrlMin;
    }

    public void setPicUrlMin(String picUrlMin) {
        this.picUrlMin = picUrlMin;
    }

    public String getPicUrlMid() {
        return this.picUrlMid;
    }

    public void setPicUrlMid(String picUrlMid) {
        this.picUrlMid = picUrlMid;
    }

    public long getRegistDate() {
        return this.registDate;
    }

    public void setRegistDate(long registDate) {
        this.registDate = registDate;
    }

    public int getVip() {
        return this.vip;
    }

    public void setVip(int vip) {
        this.vip = vip;
    }

    public String getQqNum() {
        return this.qqNum;
    }

    public void setQqNum(String qqNum) {
        this.qqNum = qqNum;
    }

    public String getProfession() {
        return this.profession;
    }

    public void setProfession(String profession) {
        this.profession = profession;
    }

    public String getUserAddress() {
        return this.userAddress;
    }

    public void setUserAddress(String userAddress) {
        this.userAddress = userAddress;
    }

    public String getBirthday() {
        return this.birthday;
    }

    public void setBirthday(String birthday) {
        this.birthday = birthday;
    }

    public String getSex() {
        return this.sex;
    }

    public void setSex(String sex) {
        this.sex = sex;
    }

    public String getUuId() {
        return this.uuId;
    }

    public void setUuId(String uuId) {
        this.uuId = uuId;
    }

    public int getStudentId() {
        return this.studentId;
    }

    public void setStudentId(int studentId) {
        this.studentId = studentId;
    }

    public String getStudentName() {
        return this.studentName;
    }

    public void setStudentName(String studentName) {
        this.studentName = studentName;
    }

    public int getAdminId() {
        return this.adminId;
    }

    public void setAdminId(int adminId) {
        this.adminId = adminId;
    }

    public int getType() {
        return this.type;
    }

    public void setType(int type) {
        this.type = type;
    }

    /**
     * Returns the stored text as it is, which is null when it was never set.
     */
    public String getUserVipEntity() {
        return this.userVipEntity;
    }

    public void setUserVipEntity(String userVipEntity) {
        this.userVipEntity = userVipEntity;
    }
}
