/*
 * Parcelable record of one gallery image holding its file path, a ticked flag and a display name.
 * The parcel writes the path, then the flag as one byte, then the name, and the Parcel constructor
 * must read them back in that same order. Two images count as equal when their paths match, and
 * the picker's list lookups rely on that.
 */
package com.evdanix.community.ui.choosepic.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Description：照片实体类
 */
public class Img implements Parcelable {
    public static final Creator<Img> CREATOR = new Creator<Img>() {
        @Override
        public Img createFromParcel(Parcel source) {
            return new Img(source);
        }

        @Override
        public Img[] newArray(int size) {
            return new Img[size];
        }
    };

    private String path;
    private boolean checked;
    //对应系统文件名称
    private String name;

    protected Img(Parcel in) {
        path = in.readString();
        // Any non-zero byte reads as ticked, matching the 1 or 0 that writeToParcel writes.
        checked = in.readByte() != 0;
        name = in.readString();
    }

    public Img() {
    }

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public boolean isChecked() {
        return checked;
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.path);
        dest.writeByte(this.checked ? (byte) 1 : (byte) 0);
        dest.writeString(this.name);
    }

    @Override
    public boolean equals(Object obj) {
        // Only the path is compared, so the name and ticked flag are ignored and list remove or
        // contains match an image by its path alone.
        if(obj!=null) {
            Img img = (Img) obj;
            if(this.getPath().equals(img.getPath())){
                return true;
            }else{
                return false;
            }
        }
        return false;
    }
}
