package com.evdanix.living_sdk.living.util;

import com.evdanix.living_sdk.R;

import java.util.HashMap;
import java.util.Map;

/**
 * The local avatar of a name, for when a user's picture can't be loaded: each new name takes the
 * next of the default avatars in turn, and keeps it.
 */
public class HeadViewMap {

    private static final int[] HEADS = {R.drawable.living_head_default_1, R.drawable.living_head_default_2};

    private static volatile HeadViewMap instance;

    private final Map<String, Integer> images = new HashMap<>();

    public static HeadViewMap getInstence() {
        if (instance == null) {
            synchronized (HeadViewMap.class) {
                if (instance == null) {
                    instance = new HeadViewMap();
                }
            }
        }
        return instance;
    }

    public synchronized int getImage(String name) {
        String key = name == null ? "" : name;
        Integer image = images.get(key);
        if (image == null) {
            image = HEADS[images.size() % HEADS.length];
            images.put(key, image);
        }
        return image;
    }
}
