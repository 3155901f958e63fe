package com.evdanix.chat.config;

import android.content.Context;

import com.evdanix.chat.ChatSession;

import java.io.File;

/**
 * 聊天模块配置: the folders the module keeps received images, voice messages and files in, under
 * the app's cache folder.
 */
public class ChatConfig {

    private static File imageDir;
    private static File audioDir;
    private static File fileDir;

    /**
     * Needs ChatSession.init first. Creates the folders that are missing.
     */
    public static void init() {
        Context context = ChatSession.getContext();
        File root = new File(context.getCacheDir(), "chat");
        imageDir = mkdir(new File(root, "image"));
        audioDir = mkdir(new File(root, "audio"));
        fileDir = mkdir(new File(root, "file"));
    }

    private static File mkdir(File dir) {
        if (!dir.exists()) {
            dir.mkdirs();
        }
        return dir;
    }

    public static File getImageDir() {
        return imageDir;
    }

    public static File getAudioDir() {
        return audioDir;
    }

    public static File getFileDir() {
        return fileDir;
    }
}
