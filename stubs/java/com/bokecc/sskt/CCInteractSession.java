// Stand-in for the CC small-class SDK's room session (no registry serves it): the room's HTTP calls go through the
// SDK's own RoomRequests to the app's server; live audio/video and the room's socket (chat, hand-up) are not
// available here, so joining the live room and sending chat report a failure.
package com.bokecc.sskt;

import android.content.Context;

public class CCInteractSession {

    /** Roles as the room server takes them. */
    public static final int PRESENTER = 0;
    public static final int TALKER = 1;

    public static final String NO_LIVE = "小班课直播在此不可用";

    public interface AtlasCallBack<T> {
        void onSuccess(T t);

        void onFailure(String err);
    }

    private static CCInteractSession instance;

    private String roomId;
    private String userId;
    private String userName;
    private int role = TALKER;
    private String sessionId;

    private CCInteractSession() {
    }

    public static synchronized CCInteractSession getInstance() {
        if (instance == null) {
            instance = new CCInteractSession();
        }
        return instance;
    }

    private static <T> RoomRequests.ResultCallback<T> wrap(final AtlasCallBack<T> callBack) {
        return new RoomRequests.ResultCallback<T>() {
            @Override
            public void onSuccess(T t) {
                if (callBack != null) {
                    callBack.onSuccess(t);
                }
            }

            @Override
            public void onFailed(String errorMsg) {
                if (callBack != null) {
                    callBack.onFailure(errorMsg);
                }
            }
        };
    }

    /** The room's message (JSON text: name, desc, need_password). */
    public void getRoomMsg(Context context, String roomId, AtlasCallBack<String> callBack) {
        RoomRequests.getRoomMsg(context, roomId, wrap(callBack));
    }

    /** Authenticates the user for the room; on success the session id is kept for the room screens. */
    public void login(Context context, final String roomId, final String userId, final int role, final String userName,
                      String password, final AtlasCallBack<String> callBack) {
        RoomRequests.login(context, roomId, userId, role, userName, password, wrap(new AtlasCallBack<String>() {
            @Override
            public void onSuccess(String sessionId) {
                CCInteractSession.this.roomId = roomId;
                CCInteractSession.this.userId = userId;
                CCInteractSession.this.role = role;
                CCInteractSession.this.userName = userName;
                CCInteractSession.this.sessionId = sessionId;
                if (callBack != null) {
                    callBack.onSuccess(sessionId);
                }
            }

            @Override
            public void onFailure(String err) {
                if (callBack != null) {
                    callBack.onFailure(err);
                }
            }
        }));
    }

    /** Joining the live media room needs the vendor's media servers and native code: refused here. */
    public void joinRoom(AtlasCallBack<Void> callBack) {
        if (callBack != null) {
            callBack.onFailure(sessionId == null ? "未登录房间" : NO_LIVE);
        }
    }

    /** Chat goes over the room's socket: not available here. */
    public void sendMsg(String msg, AtlasCallBack<Void> callBack) {
        if (callBack != null) {
            callBack.onFailure(NO_LIVE);
        }
    }

    public void requestMai(Context context, AtlasCallBack<Void> callBack) {
        RoomRequests.startLianmai(context, roomId, userId, wrap(callBack));
    }

    public void cancelMai(Context context, AtlasCallBack<Void> callBack) {
        RoomRequests.stopLianmai(context, roomId, userId, wrap(callBack));
    }

    public void setVideoMode(Context context, int videoMode, AtlasCallBack<Void> callBack) {
        RoomRequests.setVideoMode(context, roomId, userId, videoMode, wrap(callBack));
    }

    public void setClassType(Context context, int classType, AtlasCallBack<Void> callBack) {
        RoomRequests.setClassType(context, roomId, userId, classType, wrap(callBack));
    }

    public void setPublisherBitrate(Context context, int bitrate, AtlasCallBack<Void> callBack) {
        RoomRequests.setPublisherBitrate(context, roomId, userId, bitrate, wrap(callBack));
    }

    public void setTalkerBitrate(Context context, int bitrate, AtlasCallBack<Void> callBack) {
        RoomRequests.setTalkerBitrate(context, roomId, userId, bitrate, wrap(callBack));
    }

    public void setChatAllowed(Context context, boolean allow, AtlasCallBack<Void> callBack) {
        RoomRequests.setChatAllowed(context, roomId, userId, allow, wrap(callBack));
    }

    public void setAudioAllowed(Context context, boolean allow, AtlasCallBack<Void> callBack) {
        RoomRequests.setAudioAllowed(context, roomId, userId, allow, wrap(callBack));
    }

    public void setFollow(Context context, boolean follow, AtlasCallBack<Void> callBack) {
        RoomRequests.setFollowStatus(context, roomId, userId, follow ? userId : "", wrap(callBack));
    }

    public void setTemplateType(Context context, int templateType, AtlasCallBack<Void> callBack) {
        RoomRequests.setTemplateType(context, roomId, userId, templateType, wrap(callBack));
    }

    public void kickAllDownMai(Context context, AtlasCallBack<Void> callBack) {
        RoomRequests.kickAllDownMai(context, roomId, userId, wrap(callBack));
    }

    public void stopLive(Context context, AtlasCallBack<Void> callBack) {
        RoomRequests.stopRoom(context, roomId, userId, sessionId, wrap(callBack));
    }

    /** Forgets the room; the next room needs a new login. */
    public void leave() {
        roomId = null;
        userId = null;
        userName = null;
        sessionId = null;
        role = TALKER;
    }

    public String getRoomId() {
        return roomId;
    }

    public String getUserId() {
        return userId;
    }

    public String getUserName() {
        return userName;
    }

    public int getRole() {
        return role;
    }

    public String getSessionId() {
        return sessionId;
    }
}
