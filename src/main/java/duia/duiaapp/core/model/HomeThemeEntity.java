/*
 * Holds a home-screen theme: colour strings and image URLs for the top tabs and the bottom
 * navigation, plus a start and end time stored as longs. The full constructor and the setters
 * store values as given, and isSame compares two themes on every field except id.
 */
package duia.duiaapp.core.model;

import duia.duiaapp.core.utils.CommonUtils;

public class HomeThemeEntity {
    /**
     * Not compared by isSame, so two themes with different ids but equal content count as the
     * same.
     */
    private Long id;
    //顶部科目字体颜色
    private String navSkuNameColor;
    //顶部分类字体颜色
    private String navClassifyNameColor;
    //顶部视频背景图
    private String topVideoPicUrl;
    //顶部tab 题库背景图
    private String topTikuPicUrl;
    //顶部 tab bbs背景图
    private String topBbsPicUrl;
    //顶部 tab 班级报告背景图
    private String topClassReportPicUrl;
    //顶部tab 字体颜色
    private String topFontColor;
    //底部导航栏背景色
    private String bottomNavBackground;
    //首页未选中图标
    private String bottomUnselectedHomePagePicUrl;
    //班级未选中图标
    private String bottomUnselectedClassPicUrl;
    //简历未选中图标
    private String bottomUnselectedResume;
    //我的未选中图标
    private String bottomUnselectedMyPicUrl;
    //首页选中图标
    private String bottomSelectedHomePagePicUrl;
    //班级选中图标
    private String bottomSelectedClassPicUrl;
    //简历选中图标
    private String bottomSelectedResume;
    //我的选中图标
    private String bottomSelectedMyPicUrl;
    //底部tab选中字体颜色
    private String bottomSelectedFontColor;
    //底部tab未选中字体颜色
    private String bottomUnselectedFontColor;
    //主题生效开始时间
    private long startDate;
    //主题结束时间
    private long endDate;

    /**
     * Arguments follow the field declaration order, and since almost all are Strings, a swapped
     * pair still compiles and stores a colour in a URL field or the reverse.
     */
    public HomeThemeEntity(Long id, String navSkuNameColor,
            String navClassifyNameColor, String topVideoPicUrl, String topTikuPicUrl,
            String topBbsPicUrl, String topClassReportPicUrl, String topFontColor,
            String bottomNavBackground, String bottomUnselectedHomePagePicUrl,
            String bottomUnselectedClassPicUrl, String bottomUnselectedResume,
            String bottomUnselectedMyPicUrl, String bottomSelectedHomePagePicUrl,
            String bottomSelectedClassPicUrl, String bottomSelectedResume,
            String bottomSelectedMyPicUrl, String bottomSelectedFontColor,
            String bottomUnselectedFontColor, long startDate, long endDate) {
        this.id = id;
        this.navSkuNameColor = navSkuNameColor;
        this.navClassifyNameColor = navClassifyNameColor;
        this.topVideoPicUrl = topVideoPicUrl;
        this.topTikuPicUrl = topTikuPicUrl;
        this.topBbsPicUrl = topBbsPicUrl;
        this.topClassReportPicUrl = topClassReportPicUrl;
        this.topFontColor = topFontColor;
        this.bottomNavBackground = bottomNavBackground;
        this.bottomUnselectedHomePagePicUrl = bottomUnselectedHomePagePicUrl;
        this.bottomUnselectedClassPicUrl = bottomUnselectedClassPicUrl;
        this.bottomUnselectedResume = bottomUnselectedResume;
        this.bottomUnselectedMyPicUrl = bottomUnselectedMyPicUrl;
        this.bottomSelectedHomePagePicUrl = bottomSelectedHomePagePicUrl;
        this.bottomSelectedClassPicUrl = bottomSelectedClassPicUrl;
        this.bottomSelectedResume = bottomSelectedResume;
        this.bottomSelectedMyPicUrl = bottomSelectedMyPicUrl;
        this.bottomSelectedFontColor = bottomSelectedFontColor;
        this.bottomUnselectedFontColor = bottomUnselectedFontColor;
        this.startDate = startDate;
        this.endDate = endDate;
    }

    /**
     * Leaves every string null and both dates 0 until the setters fill them.
     */
    public HomeThemeEntity() {
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getNavSkuNameColor() {
        return navSkuNameColor;
    }

    /**
     * Setters do no checking: any string, including null or a malformed colour, is stored as
     * given.
     */
    public void setNavSkuNameColor(String navSkuNameColor) {
        this.navSkuNameColor = navSkuNameColor;
    }

    public String getNavClassifyNameColor() {
        return navClassifyNameColor;
    }

    public void setNavClassifyNameColor(String navClassifyNameColor) {
        this.navClassifyNameColor = navClassifyNameColor;
    }

    public String getTopVideoPicUrl() {
        return topVideoPicUrl;
    }

    public void setTopVideoPicUrl(String topVideoPicUrl) {
        this.topVideoPicUrl = topVideoPicUrl;
    }

    public String getTopTikuPicUrl() {
        return topTikuPicUrl;
    }

    public void setTopTikuPicUrl(String topTikuPicUrl) {
        this.topTikuPicUrl = topTikuPicUrl;
    }

    public String getTopBbsPicUrl() {
        return topBbsPicUrl;
    }

    public void setTopBbsPicUrl(String topBbsPicUrl) {
        this.topBbsPicUrl = topBbsPicUrl;
    }

    public String getTopClassReportPicUrl() {
        return topClassReportPicUrl;
    }

    public void setTopClassReportPicUrl(String topClassReportPicUrl) {
        this.topClassReportPicUrl = topClassReportPicUrl;
    }

    public String getTopFontColor() {
        return topFontColor;
    }

    public void setTopFontColor(String topFontColor) {
        this.topFontColor = topFontColor;
    }

    public String getBottomNavBackground() {
        return bottomNavBackground;
    }

    public void setBottomNavBackground(String bottomNavBackground) {
        this.bottomNavBackground = bottomNavBackground;
    }

    public String getBottomUnselectedHomePagePicUrl() {
        return bottomUnselectedHomePagePicUrl;
    }

    public void setBottomUnselectedHomePagePicUrl(String bottomUnselectedHomePagePicUrl) {
        this.bottomUnselectedHomePagePicUrl = bottomUnselectedHomePagePicUrl;
    }

    public String getBottomUnselectedClassPicUrl() {
        return bottomUnselectedClassPicUrl;
    }

    public void setBottomUnselectedClassPicUrl(String bottomUnselectedClassPicUrl) {
        this.bottomUnselectedClassPicUrl = bottomUnselectedClassPicUrl;
    }

    public String getBottomUnselectedResume() {
        return bottomUnselectedResume;
    }

    public void setBottomUnselectedResume(String bottomUnselectedResume) {
        this.bottomUnselectedResume = bottomUnselectedResume;
    }

    public String getBottomUnselectedMyPicUrl() {
        return bottomUnselectedMyPicUrl;
    }

    public void setBottomUnselectedMyPicUrl(String bottomUnselectedMyPicUrl) {
        this.bottomUnselectedMyPicUrl = bottomUnselectedMyPicUrl;
    }

    public String getBottomSelectedHomePagePicUrl() {
        return bottomSelectedHomePagePicUrl;
    }

    public void setBottomSelectedHomePagePicUrl(String bottomSelectedHomePagePicUrl) {
        this.bottomSelectedHomePagePicUrl = bottomSelectedHomePagePicUrl;
    }

    public String getBottomSelectedClassPicUrl() {
        return bottomSelectedClassPicUrl;
    }

    public void setBottomSelectedClassPicUrl(String bottomSelectedClassPicUrl) {
        this.bottomSelectedClassPicUrl = bottomSelectedClassPicUrl;
    }

    public String getBottomSelectedResume() {
        return bottomSelectedResume;
    }

    public void setBottomSelectedResume(String bottomSelectedResume) {
        this.bottomSelectedResume = bottomSelectedResume;
    }

    public String getBottomSelectedMyPicUrl() {
        return bottomSelectedMyPicUrl;
    }

    public void setBottomSelectedMyPicUrl(String bottomSelectedMyPicUrl) {
        this.bottomSelectedMyPicUrl = bottomSelectedMyPicUrl;
    }

    public String getBottomSelectedFontColor() {
        return bottomSelectedFontColor;
    }

    public void setBottomSelectedFontColor(String bottomSelectedFontColor) {
        this.bottomSelectedFontColor = bottomSelectedFontColor;
    }

    public String getBottomUnselectedFontColor() {
        return bottomUnselectedFontColor;
    }

    public void setBottomUnselectedFontColor(String bottomUnselectedFontColor) {
        this.bottomUnselectedFontColor = bottomUnselectedFontColor;
    }

    /**
     * Returned exactly as stored, with no conversion of units or time zones.
     */
    public long getStartDate() {
        return startDate;
    }

    public void setStartDate(long startDate) {
        this.startDate = startDate;
    }

    public long getEndDate() {
        return endDate;
    }

    public void setEndDate(long endDate) {
        this.endDate = endDate;
    }
    /**
     * Compares the 18 string fields with CommonUtils.isStringEqual and the two dates with ==, and
     * stops at the first difference. Two themes that differ only by 1 ms in endDate give false.
     * The argument must not be null, because its fields are read directly. The class does not
     * override equals or hashCode, so collections still compare instances by identity.
     */
    public boolean isSame(HomeThemeEntity homeThemeEntity) {
        if (CommonUtils.isStringEqual(navSkuNameColor,homeThemeEntity.navSkuNameColor) &&
                CommonUtils.isStringEqual(navClassifyNameColor,homeThemeEntity.navClassifyNameColor) &&
                CommonUtils.isStringEqual(topVideoPicUrl,homeThemeEntity.topVideoPicUrl) &&
                CommonUtils.isStringEqual(topTikuPicUrl,homeThemeEntity.topTikuPicUrl) &&
                CommonUtils.isStringEqual(topBbsPicUrl,homeThemeEntity.topBbsPicUrl) &&
                CommonUtils.isStringEqual(topClassReportPicUrl,homeThemeEntity.topClassReportPicUrl) &&
                CommonUtils.isStringEqual(topFontColor,homeThemeEntity.topFontColor) &&
                CommonUtils.isStringEqual(bottomNavBackground,homeThemeEntity.bottomNavBackground) &&
                CommonUtils.isStringEqual(bottomUnselectedHomePagePicUrl,homeThemeEntity.bottomUnselectedHomePagePicUrl) &&
                CommonUtils.isStringEqual(bottomUnselectedClassPicUrl,homeThemeEntity.bottomUnselectedClassPicUrl) &&
                CommonUtils.isStringEqual(bottomUnselectedResume,homeThemeEntity.bottomUnselectedResume) &&
                CommonUtils.isStringEqual(bottomUnselectedMyPicUrl,homeThemeEntity.bottomUnselectedMyPicUrl) &&
                CommonUtils.isStringEqual(bottomSelectedHomePagePicUrl,homeThemeEntity.bottomSelectedHomePagePicUrl) &&
                CommonUtils.isStringEqual(bottomSelectedClassPicUrl,homeThemeEntity.bottomSelectedClassPicUrl) &&
                CommonUtils.isStringEqual(bottomSelectedResume,homeThemeEntity.bottomSelectedResume) &&
                CommonUtils.isStringEqual(bottomSelectedMyPicUrl,homeThemeEntity.bottomSelectedMyPicUrl) &&
                CommonUtils.isStringEqual(bottomSelectedFontColor,homeThemeEntity.bottomSelectedFontColor) &&
                CommonUtils.isStringEqual(bottomUnselectedFontColor,homeThemeEntity.bottomUnselectedFontColor) &&
                startDate == homeThemeEntity.startDate &&
                endDate == homeThemeEntity.endDate){
            return true;
        }else {
            return false;
        }
    }
}
