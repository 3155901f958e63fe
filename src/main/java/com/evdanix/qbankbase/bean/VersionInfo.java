/*
 * Exposes the current SKU code and name and subject code and name as getters and setters that read
 * and write a preferences file through SpUtils on each call, so nothing is cached in this object.
 * One instance is created lazily under a class-level lock and then reused.
 */
package com.evdanix.qbankbase.bean;

import android.content.Context;

import com.evdanix.library.duia_utils.SpUtils;

/**
 * The SKU and subject the question bank works on, kept in the "qbank-setting" preferences so they
 * survive a restart; 0 / "" until first set.
 */
public class VersionInfo {

    private static final String FILE = "qbank-setting";
    /**
     * Created on the first getInstance call; later calls ignore their context argument and return
     * this same instance.
     */
    private static VersionInfo instance;

    private final Context context;

    private VersionInfo(Context context) {
        // Keeps the application context when there is one and otherwise falls back to the given
        // context, so the stored context is non-null whenever the argument was; a null argument
        // throws here.
        this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
    }

    public static synchronized VersionInfo getInstance(Context context) {
        if (instance == null) {
            instance = new VersionInfo(context);
        }
        return instance;
    }

    public int getSkuCode() {
        return SpUtils.getInt(context, FILE, "version_sku_code", 0);
    }

    public void setSkuCode(int skuCode) {
        SpUtils.putInt(context, FILE, "version_sku_code", skuCode);
    }

    public String getSkuName() {
        return SpUtils.getString(context, FILE, "version_sku_name", "");
    }

    public void setSkuName(String skuName) {
        SpUtils.putString(context, FILE, "version_sku_name", skuName);
    }

    public int getSubjectCode() {
        return SpUtils.getInt(context, FILE, "version_subject_code", 0);
    }

    public void setSubjectCode(int subjectCode) {
        SpUtils.putInt(context, FILE, "version_subject_code", subjectCode);
    }

    public String getSubjectName() {
        return SpUtils.getString(context, FILE, "version_subject_name", "");
    }

    public void setSubjectName(String subjectName) {
        SpUtils.putString(context, FILE, "version_subject_name", subjectName);
    }
}
