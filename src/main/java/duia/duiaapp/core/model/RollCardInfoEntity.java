/*
 * Holds the student's roll-card fields, each with a getter and setter, and is Serializable so
 * instances can pass through Java serialization. Six attributes come as a pair of display text and
 * numeric id: degree, province, city, profession, maritalStatus and level. The class keeps no link
 * between the two halves of a pair. A protected copy constructor lets subclasses and same-package
 * code start from an existing card.
 */
package duia.duiaapp.core.model;

import java.io.Serializable;

/**
 * The student's roll card as the server keeps it (classes/getStudent) and as the roll-card and
 * school-info screens edit it (SchoolInfoBean).
 */
public class RollCardInfoEntity implements Serializable {
    private long id;
    private String name;
    /**
     * An int with no meaning fixed by this class; the setter accepts any value.
     */
    private int sex;
    /**
     * A long, not a date type, so no calendar validation happens here.
     */
    private long birthdate;
    /**
     * Each text field and its Id partner are set independently. Calling setDegree without
     * setDegreeId leaves the two describing different choices, so update both halves of a pair
     * together.
     */
    private String degree;
    private int degreeId;
    private String province;
    private int provinceId;
    private String city;
    private int cityId;
    private String profession;
    private int professionId;
    private String maritalStatus;
    private int maritalStatusId;
    private String level;
    private int levelId;
    /**
     * An int flag with no meaning fixed by this class; any value is stored as given.
     */
    private int recommendWork;

    public RollCardInfoEntity() {
    }

    /** A copy of the given roll card. */
    protected RollCardInfoEntity(RollCardInfoEntity entity) {
        // Copies field by field. Every field is a primitive or an immutable String, so the copy
        // shares no mutable state with the source. Passing null throws NullPointerException at
        // this first read.
        this.id = entity.id;
        this.name = entity.name;
        this.sex = entity.sex;
        this.birthdate = entity.birthdate;
        this.degree = entity.degree;
        this.degreeId = entity.degreeId;
        this.province = entity.province;
        this.provinceId = entity.provinceId;
        this.city = entity.city;
        this.cityId = entity.cityId;
        this.profession = entity.profession;
        this.professionId = entity.professionId;
        this.maritalStatus = entity.maritalStatus;
        this.maritalStatusId = entity.maritalStatusId;
        this.level = entity.level;
        this.levelId = entity.levelId;
        this.recommendWork = entity.recommendWork;
    }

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

    public int getSex() {
        return sex;
    }

    public void setSex(int sex) {
        this.sex = sex;
    }

    public long getBirthdate() {
        return birthdate;
    }

    public void setBirthdate(long birthdate) {
        this.birthdate = birthdate;
    }

    public String getDegree() {
        return degree;
    }

    public void setDegree(String degree) {
        this.degree = degree;
    }

    public int getDegreeId() {
        return degreeId;
    }

    public void setDegreeId(int degreeId) {
        this.degreeId = degreeId;
    }

    public String getProvince() {
        return province;
    }

    public void setProvince(String province) {
        this.province = province;
    }

    public int getProvinceId() {
        return provinceId;
    }

    public void setProvinceId(int provinceId) {
        this.provinceId = provinceId;
    }

    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public int getCityId() {
        return cityId;
    }

    public void setCityId(int cityId) {
        this.cityId = cityId;
    }

    public String getProfession() {
        return profession;
    }

    public void setProfession(String profession) {
        this.profession = profession;
    }

    public int getProfessionId() {
        return professionId;
    }

    public void setProfessionId(int professionId) {
        this.professionId = professionId;
    }

    public String getMaritalStatus() {
        return maritalStatus;
    }

    public void setMaritalStatus(String maritalStatus) {
        this.maritalStatus = maritalStatus;
    }

    public int getMaritalStatusId() {
        return maritalStatusId;
    }

    public void setMaritalStatusId(int maritalStatusId) {
        this.maritalStatusId = maritalStatusId;
    }

    public String getLevel() {
        return level;
    }

    public void setLevel(String level) {
        this.level = level;
    }

    public int getLevelId() {
        return levelId;
    }

    public void setLevelId(int levelId) {
        this.levelId = levelId;
    }

    public int getRecommendWork() {
        return recommendWork;
    }

    public void setRecommendWork(int recommendWork) {
        this.recommendWork = recommendWork;
    }
}
