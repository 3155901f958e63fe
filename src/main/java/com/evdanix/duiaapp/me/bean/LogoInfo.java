package com.evdanix.duiaapp.me.bean;

/**
 * One sister app on the About screen: its icon, its name and the package opened in the market.
 */
public class LogoInfo {

    private int imgId;
    private String name;
    private String packageName;

    public int getImgId() {
        return imgId;
    }

    public void setImgId(int imgId) {
        this.imgId = imgId;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getPackageName() {
        return packageName;
    }

    public void setPackageName(String packageName) {
        this.packageName = packageName;
    }
}
