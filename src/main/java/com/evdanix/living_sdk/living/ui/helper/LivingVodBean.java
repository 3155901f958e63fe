package com.evdanix.living_sdk.living.ui.helper;

import java.io.Serializable;

/**
 * 直播/回放的入参: what a caller fills in before LivingVodHelper opens a live room or a replay.
 * The action bits, as the callers set them: 1 open class, 2 class schedule lesson, 8 sit-in
 * lesson, 16 streamed replay, 32 Gensee room, 64 CC room, 128 / 256 replay of a downloaded
 * Gensee / CC record (filePath), 512 logged in and bought, 1024 (set with every class lesson),
 * 2048 consult offered (not bought), 4096 interview classroom, 8192 mock exam.
 */
public class LivingVodBean implements Serializable {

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

    /** live room id (CC room or Gensee room) */
    public String liveId;
    public String play_pass;
    /** replay: room / video id, the CC live and record ids, the Gensee chat id */
    public String vodPlayUrl;
    public String vodccLiveId;
    public String vodccRecordId;
    public String vodPostChatID;
    /** replay: where the last watch stopped */
    public int lastProgress;
    public int lastMaxProgress;
    public int lastVideoLength;
    /** replay of a downloaded record: where it lies */
    public String filePath;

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
