/*
 * Lists the app's configuration switches, each pairing a lookup key with a default value. The
 * runtime type of that default (Integer, String or Boolean) decides which typed getter may be
 * used. Each getter checks the type and then hands the constant to ConfigReader, which returns the
 * value found for the key or else this default.
 */
package com.evdanix.qbankbase.util;

import duia.duiaapp.core.helper.AppEnvironment;

public enum ConfigItem {

    DEFAULT_SKU("DEFAULT_SKU", 0),
    DEFAULT_SUBJECT("DEFAULT_SUBJECT", 0),
    DEFAULT_SKU_NAME("DEFAULT_SKU_NAME", ""),
    DEFAULT_SUB_NAME("DEFAULT_SUB_NAME", ""),
    /**
     * The share image URL is built from AppEnvironment.getImageBaseUrl() when the enum class is
     * initialized, so it keeps whatever base URL was set at that moment.
     */
    SHARE_IMG_URL("SHARE_IMG_URL", AppEnvironment.getImageBaseUrl() + "/app/icon/cet_4_share_icon.png"),
    SHOWZIXUNBUTTON("SHOWZIXUNBUTTON", false),
    NEED_SHARE("NEED_SHARE", true),
    ONLY_VIP_CAN_SEE_REAL("ONLY_VIP_CAN_SEE_REAL", false),
    REPORT_STYLE_IS_CLASS("REPORT_STYLE_IS_CLASS", false),
    /**
     * 是否显示考试倒计时和预估分数（默认显示）
     */
    IS_SHOW_HOME_DAY_AND_SCORE_VIEW("IS_SHOW_HOME_DAY_AND_SCORE_VIEW", true),
    /**
     * 是否显示答疑按钮（默认显示）
     */
    IS_SHOW_QUESTION_BUTTON("IS_SHOW_QUESTION_BUTTON", true),

    HOME_ITEM_SLIDE_ENABLE("HOME_ITEM_SLIDE_ENABLE", true),
    SHOW_RALE_QUESTION_BOTTOM("SHOW_RALE_QUESTION_BOTTOM", false),
    SHOW_RALE_QUESTION_HEAD("SHOW_RALE_QUESTION_HEAD", false),
    USE_QBANK_SHARE("USE_QBANK_SHARE", true),
    VIP_CAN_DO_QBANK_REAL("VIP_CAN_DO_QBANK_REAL", false);


    public String key;
    /**
     * Holds the default, not the resolved value. It is public and mutable, so assigning it changes
     * the fallback ConfigReader uses for that constant from then on.
     */
    public Object value;

    ConfigItem(String key, Object value) {
        this.key = key;
        this.value = value;
    }

    //获取成员变量的值
    public boolean getBoolean() {
        // The check covers only the default's type. For example, calling getBoolean on
        // DEFAULT_SKU, whose default is 0, throws here instead of failing later in a cast.
        if (this.value instanceof Boolean) {
            return ConfigReader.getBoolean(this);
        } else {
            throw new IllegalArgumentException("该配置项不是一个Boolean类型的值，请检查默认值配置");
        }

    }

    public int getInt() {
        if (this.value instanceof Integer) {
            return ConfigReader.getInt(this);
        } else {
            throw new IllegalArgumentException("该配置项不是一个Integer类型的值，请检查默认值配置");
        }

    }

    public String getString() {
        if (this.value instanceof String) {
            return ConfigReader.getString(this);
        } else {
            throw new IllegalArgumentException("该配置项不是一个String类型的值，请检查默认值配置");
        }

    }
}
