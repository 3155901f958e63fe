// Stand-in for the project's absent uikit_lib side module: holds the signed-in user's id for the UI kit.
package com.example.uikit_lib;

public class UikitManager {

    private static final UikitManager INSTANCE = new UikitManager();

    private int userId;

    private UikitManager() {
    }

    public static UikitManager getInstance() {
        return INSTANCE;
    }

    public void setUserId(int userId) {
        this.userId = userId;
    }

    public int getUserId() {
        return userId;
    }
}
