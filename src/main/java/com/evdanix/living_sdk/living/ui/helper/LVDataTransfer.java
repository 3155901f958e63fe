package com.evdanix.living_sdk.living.ui.helper;

/**
 * Holds the request of the room that was opened last, for the SDK parts that need the user
 * (wap login urls, share). Empty (a new bean) until a room is opened.
 */
public class LVDataTransfer {

    private static volatile LVDataTransfer instance;

    private LivingVodBean lvData = new LivingVodBean();

    public static LVDataTransfer getInstance() {
        if (instance == null) {
            synchronized (LVDataTransfer.class) {
                if (instance == null) {
                    instance = new LVDataTransfer();
                }
            }
        }
        return instance;
    }

    public LivingVodBean getLvData() {
        return lvData;
    }

    public void setLvData(LivingVodBean lvData) {
        this.lvData = lvData == null ? new LivingVodBean() : lvData;
    }
}
