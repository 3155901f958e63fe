package com.evdanix.chat.avchat;

/**
 * 音视频通话状态: whether an audio/video call is under way in this process and with whom, so that
 * a tap on the call notification can bring the call screen back (MainActivity, AVChatActivity).
 * The call screen sets it when a call starts and clears it when the call ends.
 */
public class AVChatState {

    private static final AVChatState INSTANCE = new AVChatState();

    private boolean inCall;
    private String account;
    private long startTime;

    public static AVChatState getInstance() {
        return INSTANCE;
    }

    public synchronized boolean isInCall() {
        return inCall;
    }

    /** The IM account of the other side; null when no call is under way. */
    public synchronized String getAccount() {
        return account;
    }

    /** When the call started (System.currentTimeMillis); 0 when no call is under way. */
    public synchronized long getStartTime() {
        return startTime;
    }

    public synchronized void onCallStarted(String peerAccount) {
        inCall = true;
        account = peerAccount;
        startTime = System.currentTimeMillis();
    }

    public synchronized void onCallEnded() {
        inCall = false;
        account = null;
        startTime = 0;
    }
}
