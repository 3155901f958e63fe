package com.bokecc.ccsskt.example.mnclass.helper.livinghelper;

import java.io.Serializable;

/**
 * 小班课的入参: what a caller fills in before MNLivingVodHelper opens a small-class room.
 * The action bits, as the callers set them: 2 class schedule lesson, 8 sit-in lesson, 64 CC
 * room, 512 logged in and bought, 1024 (set with every class lesson), 2048 consult offered (not
 * bought).
 */
public class MNLivingVodBean implements Serializable {

    public boolean isLogin;
    /** bits set through setAction */
    public int action;

    public int classID;
    public long courseId;
    public int id;
    public String title;
    public String className;
    public String courseName;
    public String chapterName;
    public int classScheduleId;
    public int classTypeId;
    public String classNo;
    public int skuID;
    public String skuName;
    public String startTime;
    public String endTime;

    /** CC room id and its password */
    public String liveId;
    public String play_pass;

    public int userID;
    public int studentId;
    public String userPassWord;
    public String username;
    public String realname;
    public String picUrl;

    /**
     * Adds the given bits; bits already set stay set.
     */
    public void setAction(int... actions) {
        if (actions == null) {
            return;
        }
        for (int bits : actions) {
            action |= bits;
        }
    }

    /**
     * True when every bit of the given value is set.
     */
    public boolean containAction(int bits) {
        return (action & bits) == bits;
    }
}
