/*
 * Sends the client's room HTTP requests and turns each outcome into a ResultCallback call. Each
 * static method builds a parameter map and request options, passes them to
 * OKHttpUtil.accessNetwork, and supplies an OKHttpStatusListener. On a network failure the
 * listener forwards errorMsg unchanged. On a response it runs the matching JsonUtil parser, and a
 * parse exception becomes onFailed with the exception message. Room-setting changes share
 * sendRoomRequest, and the invite and accept calls share buildInviteOptions and buildTimedOptions.
 * The class holds no state, so calls are independent; the only response that triggers another
 * request is an error answer in startLianmai.
 */
package com.bokecc.sskt;

import android.content.Context;
import android.util.Log;

import duia.duiaapp.core.helper.AppEnvironment;
import com.bokecc.sskt.bean.PicToken;
import com.bokecc.sskt.doc.DocInfo;
import com.bokecc.sskt.doc.RoomDocs;
import com.bokecc.sskt.exception.ApiException;
import com.bokecc.sskt.net.OKHttpOptions;
import com.bokecc.sskt.net.OKHttpStatusListener;
import com.bokecc.sskt.net.OKHttpUtil;
import com.bokecc.sskt.util.JsonUtil;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Holds static request methods only. The ones taking a ConcurrentHashMap for parameters throw
 * NullPointerException synchronously on a null id or value, before any request is made and without
 * touching the callback. The HashMap-based ones accept nulls and leave their handling to
 * OKHttpUtil.
 */
class RoomRequests {
    
    /**
     * Resolves to "RoomRequests". Only the two log calls in getRoomDocs use it.
     */
    private static final String TAG = RoomRequests.class.getSimpleName();

    /**
     * Every method here checks the callback for null before calling it, so callers may pass null
     * to fire and forget. Void-typed callbacks always receive null in onSuccess. onFailed gets
     * either the network layer's errorMsg or an exception message, and the latter may itself be
     * null.
     */
    interface ResultCallback<Result> {
        void onSuccess(Result result);
        void onFailed(String errorMsg);
    }

    /**
     * Prevents instances; all entry points are static.
     */
    private RoomRequests() {}

    /**
     * Fetches the room description for roomId and reports the String that JsonUtil.parseRoomMsg
     * extracts from the response, held here as roomName.
     */
    static void getRoomMsg(Context context, String roomId, final ResultCallback<String> callback) {
        Map<String, String> params = new HashMap<>();
        params.put("roomid", roomId);
        // No method(...) is set here, unlike most requests in this class, so the builder's default
        // applies. requestSessionId and stopRoom do the same.
        OKHttpUtil.accessNetwork(context,
                new OKHttpOptions.OKHttpOptionsBuilder().url(ApiUrls.roomDescUrl).params(params).build(),
                new OKHttpStatusListener() {

                    @Override
                    public void onFailed(int errorCode, String errorMsg) {
                        if (callback != null) {
                            callback.onFailed(errorMsg);
                        }
                    }

                    @Override
                    public void onSuccessed(String result) {
                        try {
                            // Parsing runs even when callback is null, so a malformed response is
                            // still parsed and then silently dropped.
                            String roomName = JsonUtil.parseRoomMsg(result);
                            if (callback != null) {
                                callback.onSuccess(roomName);
                            }
                        } catch (JSONException | ApiException e) {
                            if (callback != null) {
                                callback.onFailed(e.getMessage());
                            }
                        }
                    }
                });
    }

    /**
     * Posts the user's credentials to roomAuthUrl and reports the value JsonUtil.parseSessionid
     * pulls from the reply. A HashMap is used, so a null userName or roomPass is put into the map
     * as is rather than throwing here.
     */
    private static void requestSessionId(Context context, final String roomId, final String userId,
                                          final int userRole, String userName,
                                          final String roomPass, final ResultCallback<String> callback) {
        Map<String, String> params = new HashMap<>();
        params.put("roomid", roomId);
        params.put("userid", userId);
        // The numeric role is sent as its decimal text, e.g. userRole 2 becomes "2". No range
        // check is made.
        params.put("role", String.valueOf(userRole));
        params.put("name", userName);
        params.put("password", roomPass);
        // Fixed value sent on every auth request, whatever the caller passed.
        params.put("client", "1");
        OKHttpUtil.accessNetwork(context,
                new OKHttpOptions.OKHttpOptionsBuilder().url(ApiUrls.roomAuthUrl)
                        .params(params).build(), new OKHttpStatusListener() {
                    @Override
                    public void onFailed(int errorCode, String errorMsg) {
                        if (callback != null) {
                            callback.onFailed(errorMsg);
                        }
                    }

                    @Override
                    public void onSuccessed(String result) {
                        try {
                            // The parse sits inside the null check, so with no callback the
                            // response is never parsed.
                            if (callback != null) {
                                callback.onSuccess(JsonUtil.parseSessionid(result));
                            }
                        } catch (JSONException | ApiException e) {
                            if (callback != null) {
                                callback.onFailed(e.getMessage());
                            }
                        }
                    }
                });
    }

    /**
     * Thin public entry that delegates straight to requestSessionId with the same arguments. The
     * success value is the parsed session id string.
     */
    static void login(Context context, String roomId, String userId,
                       int userRole, String userName,
                       String roomPass, final ResultCallback<String> callback) {
        requestSessionId(context, roomId, userId, userRole, userName, roomPass, callback);
    }

    /**
     * Reports a stream's published state or duration to speakResultUrl. publishDurationOrFlag is
     * forwarded verbatim, so its format is whatever the caller and server agree on. A null for any
     * of the string arguments throws NullPointerException from ConcurrentHashMap.put.
     */
    static void setStreamPublished(Context context, String roomId, String userId,
                                            String publishDurationOrFlag, String streamId, final ResultCallback<Void> callback) {
        ConcurrentHashMap<String, String> params = new ConcurrentHashMap<>();
        params.put("roomid", roomId);
        params.put("userid", userId);
        // Current epoch milliseconds, taken when the map is built. Two calls therefore never share
        // this value unless they fall in the same millisecond.
        params.put("time", String.valueOf(System.currentTimeMillis()));
        params.put("published", publishDurationOrFlag);
        params.put("streamid", streamId);
        OKHttpUtil.accessNetwork(context,
                new OKHttpOptions.OKHttpOptionsBuilder()
                        .method(1).params(params).url(ApiUrls.speakResultUrl).build(),
                new OKHttpStatusListener() {
                    @Override
                    public void onFailed(int errorCode, String errorMsg) {
                        if (callback != null) {
                            callback.onFailed(errorMsg);
                        }
                    }

                    @Override
                    public void onSuccessed(String result) {
                        // The whole parse is skipped when callback is null, so the server's answer
                        // is not checked at all in that case.
                        if (callback != null) {
                            try {
                                JsonUtil.parseLianmaiJson(result);
                                callback.onSuccess(null);
                            } catch (JSONException | ApiException e) {
                                callback.onFailed(e.getMessage());
                            }
                        }
                    }
                });
    }

    /**
     * Sends a speak request for userId to speakRequestUrl. Unlike stopLianmai and
     * changeLianmaiState, its response is parsed even without a callback, because an error answer
     * must still trigger the follow-up cancel below.
     */
    static void startLianmai(Context context, String roomId, String userId,
                              final ResultCallback<Void> callback) {
        ConcurrentHashMap<String, String> params = new ConcurrentHashMap<>();
        params.put("roomid", roomId);
        params.put("userid", userId);
        params.put("time", String.valueOf(System.currentTimeMillis()));
        OKHttpUtil.accessNetwork(context,
                new OKHttpOptions.OKHttpOptionsBuilder()
                        .method(1).params(params).url(ApiUrls.speakRequestUrl).build(),
                new OKHttpStatusListener() {
                    @Override
                    public void onFailed(int errorCode, String errorMsg) {
                        if (callback != null) {
                            callback.onFailed(errorMsg);
                        }
                    }

                    @Override
                    public void onSuccessed(String result) {
                        try {
                            // parseLianmaiJson's return value is ignored; only whether it throws
                            // decides between success and the cancel path.
                            JsonUtil.parseLianmaiJson(result);
                            if (callback != null) {
                                callback.onSuccess(null);
                            }
                        } catch (JSONException | ApiException e) {
                            // The caller hears of the failure before the cancel request goes
                            // out. The cancel passes a null callback, so its own outcome is
                            // never reported. The cancel is sent even when the caller gave no
                            // callback.
                            if (callback != null) {
                                callback.onFailed(e.getMessage());
                            }
                            // withdraw the speak request after an error response
                            stopLianmai(context, roomId, userId, null);
                        }
                    }

                });
    }

    /**
     * Sends the cancel counterpart of startLianmai to speakCancelUrl with the same three
     * parameters. startLianmai calls it with a null callback, and in that case the response is not
     * parsed.
     */
    static void stopLianmai(Context context, String roomId, String userId,
                             final ResultCallback<Void> callback) {
        ConcurrentHashMap<String, String> params = new ConcurrentHashMap<>();
        params.put("roomid", roomId);
        params.put("userid", userId);
        params.put("time", String.valueOf(System.currentTimeMillis()));
        OKHttpUtil.accessNetwork(context,
                new OKHttpOptions.OKHttpOptionsBuilder()
                        .method(1).params(params).url(ApiUrls.speakCancelUrl).build(),
                new OKHttpStatusListener() {
                    @Override
                    public void onFailed(int errorCode, String errorMsg) {
                        if (callback != null) {
                            callback.onFailed(errorMsg);
                        }
                    }

                    @Override
                    public void onSuccessed(String result) {
                        if (callback != null) {
                            try {
                                JsonUtil.parseLianmaiJson(result);
                                callback.onSuccess(null);
                            } catch (JSONException | ApiException e) {
                                callback.onFailed(e.getMessage());
                            }
                        }
                    }
                });
    }

    /**
     * Posts roomid, userid and time to speakDownUrl and treats a response that parseLianmaiJson
     * accepts as success. It has the same shape as stopLianmai but a different endpoint.
     */
    static void changeLianmaiState(Context context, String roomId, String userId,
                                    final ResultCallback<Void> callback) {
        ConcurrentHashMap<String, String> params = new ConcurrentHashMap<>();
        params.put("roomid", roomId);
        params.put("userid", userId);
        params.put("time", String.valueOf(System.currentTimeMillis()));
        OKHttpUtil.accessNetwork(context, new OKHttpOptions.OKHttpOptionsBuilder()
                        .method(1)
                        .params(params).url(ApiUrls.speakDownUrl).build(),
                new OKHttpStatusListener() {
                    @Override
                    public void onFailed(int errorCode, String errorMsg) {
                        if (callback != null) {
                            callback.onFailed(errorMsg);
                        }
                    }

                    @Override
                    public void onSuccessed(String result) {
                        if (callback != null) {
                            try {
                                JsonUtil.parseLianmaiJson(result);
                                callback.onSuccess(null);
                            } catch (JSONException | ApiException e) {
                                callback.onFailed(e.getMessage());
                            }
                        }
                    }

                });
    }

    /**
     * Publishes announcement text to liveReleaseUrl. Unlike clearAnnouncement, it sends no time
     * parameter. A null content throws NullPointerException from ConcurrentHashMap.put before the
     * request is made.
     */
    static void setAnnouncement(Context context, String roomId, String userId, String content,
                                 final ResultCallback<Void> callback) {
        ConcurrentHashMap<String, String> params = new ConcurrentHashMap<>();
        params.put("roomid", roomId);
        params.put("userid", userId);
        // The text is sent as one form value with no length or content checks in this method.
        params.put("announcement", content);
        OKHttpUtil.accessNetwork(context, new OKHttpOptions.OKHttpOptionsBuilder()
                        .method(1).url(ApiUrls.liveReleaseUrl).params(params)
                        .build(),
                new OKHttpStatusListener() {
                    @Override
                    public void onFailed(int errorCode, String errorMsg) {
                        if (callback != null) {
                            callback.onFailed(errorMsg);
                        }
                    }

                    @Override
                    public void onSuccessed(String result) {
                        if (callback != null) {
                            try {
                                JsonUtil.parseAnnouncementResult(result);
                                callback.onSuccess(null);
                            } catch (JSONException | ApiException e) {
                                callback.onFailed(e.getMessage());
                            }
                        }
                    }
                });
    }

    /**
     * Removes the room's announcement via liveRemoveUrl. Its result is validated with the same
     * parseAnnouncementResult used by setAnnouncement.
     */
    static void clearAnnouncement(Context context, String roomId, String userId, final ResultCallback<Void> callback) {
        ConcurrentHashMap<String, String> params = new ConcurrentHashMap<>();
        params.put("roomid", roomId);
        params.put("userid", userId);
        params.put("time", String.valueOf(System.currentTimeMillis()));
        OKHttpUtil.accessNetwork(context, new OKHttpOptions.OKHttpOptionsBuilder()
                        .method(1)
                        .params(params).url(ApiUrls.liveRemoveUrl).build(),
                new OKHttpStatusListener() {
                    @Override
                    public void onFailed(int errorCode, String errorMsg) {
                        if (callback != null) {
                            callback.onFailed(errorMsg);
                        }
                    }

                    @Override
                    public void onSuccessed(String result) {
                        if (callback != null) {
                            try {
                                JsonUtil.parseAnnouncementResult(result);
                                callback.onSuccess(null);
                            } catch (JSONException | ApiException e) {
                                callback.onFailed(e.getMessage());
                            }
                        }
                    }
                });
    }

    /**
     * Shared path for room-setting updates. Each caller fills params with its single setting, and
     * this method adds the identity keys before posting to roomUpdateUrl. It writes into the
     * caller's map rather than a copy.
     */
    private static void sendRoomRequest(Context mContext, String roomId, String userId,
                                         Map<String, String> params, OKHttpStatusListener listener) {
        // Overwrites any userid the caller may already have put. A null userId throws here,
        // because every caller passes a ConcurrentHashMap.
        params.put("userid", userId);
        // The room id goes under live_roomid here, not the roomid key used by the other requests
        // in this class.
        params.put("live_roomid", roomId);
        OKHttpUtil.accessNetwork(mContext, new OKHttpOptions.OKHttpOptionsBuilder()
                .method(1).params(params).url(ApiUrls.roomUpdateUrl)
                .build(), listener);
    }

    /**
     * Converts the caller's mode into the server's video_mode code and sends it through
     * sendRoomRequest. A successful parse by parseClassUpdateResult is reported as success.
     */
    static void setVideoMode(Context context, String roomId, String userId, int videoMode,
                              final ResultCallback<Void> callback) {
        Map<String, String> params = new ConcurrentHashMap<>();
        // Only 0 is special. For example, videoMode 0 sends "2", while 1, 5 or -1 all send "1".
        params.put("video_mode", videoMode == 0 ? "2" : "1");
        sendRoomRequest(context, roomId, userId, params, new OKHttpStatusListener() {
            @Override
            public void onFailed(int errorCode, String errorMsg) {
                if (callback != null) {
                    callback.onFailed(errorMsg);
                }
            }

            @Override
            public void onSuccessed(String result) {
                if (callback != null) {
                    try {
                        JsonUtil.parseClassUpdateResult(result);
                        callback.onSuccess(null);
                    } catch (JSONException | ApiException e) {
                        callback.onFailed(e.getMessage());
                    }
                }
            }
        });
    }

    /**
     * Toggles allow_chat through the shared update request and checks the reply with
     * parseRoomTemplateModeChangeResult.
     */
    static void setChatAllowed(Context context, String roomId, String userId, boolean allowChat,
                                final ResultCallback<Void> callback) {
        Map<String, String> params = new ConcurrentHashMap<>();
        // Boolean text, so the server receives exactly "true" or "false".
        params.put("allow_chat", String.valueOf(allowChat));
        sendRoomRequest(context, roomId, userId, params, new OKHttpStatusListener() {
            @Override
            public void onFailed(int errorCode, String errorMsg) {
                if (callback != null) {
                    callback.onFailed(errorMsg);
                }
            }

            @Override
            public void onSuccessed(String result) {
                if (callback != null) {
                    try {
                        JsonUtil.parseRoomTemplateModeChangeResult(result);
                        callback.onSuccess(null);
                    } catch (JSONException | ApiException e) {
                        callback.onFailed(e.getMessage());
                    }
                }
            }
        });
    }

    /**
     * Maps the caller's class type to a server code and sends it through sendRoomRequest.
     */
    static void setClassType(Context context, String roomId, String userId, int classType,
                              final ResultCallback<Void> callback) {
        Map<String, String> params = new ConcurrentHashMap<>();
        // Two explicit cases and a catch-all. For example, 0 sends "2", 1 sends "1", and 2, 3 or
        // -1 all send "3".
        params.put("classtype", classType == 0 ? "2" : classType == 1 ? "1" : "3");
        sendRoomRequest(context, roomId, userId, params, new OKHttpStatusListener() {
            @Override
            public void onFailed(int errorCode, String errorMsg) {
                if (callback != null) {
                    callback.onFailed(errorMsg);
                }
            }

            @Override
            public void onSuccessed(String result) {
                if (callback != null) {
                    try {
                        JsonUtil.parseClassUpdateResult(result);
                        callback.onSuccess(null);
                    } catch (JSONException | ApiException e) {
                        callback.onFailed(e.getMessage());
                    }
                }
            }
        });
    }

    /**
     * Sends the talker bitrate as plain decimal text, e.g. 300 becomes "300". No range check is
     * made, so 0 or negative values reach the server unchanged.
     */
    static void setTalkerBitrate(Context context, String roomId, String userId, int talkerBitrate,
                                  final ResultCallback<Void> callback) {
        Map<String, String> params = new ConcurrentHashMap<>();
        params.put("talker_bitrate", String.valueOf(talkerBitrate));
        sendRoomRequest(context, roomId, userId, params, new OKHttpStatusListener() {
            @Override
            public void onFailed(int errorCode, String errorMsg) {
                if (callback != null) {
                    callback.onFailed(errorMsg);
                }
            }

            @Override
            public void onSuccessed(String result) {
                if (callback != null) {
                    try {
                        JsonUtil.parseTalkerBitrateChangeResult(result);
                        callback.onSuccess(null);
                    } catch (JSONException | ApiException e) {
                        callback.onFailed(e.getMessage());
                    }
                }
            }
        });
    }

    /**
     * Same shape as setTalkerBitrate, but under publisher_bitrate and checked with
     * parsePresenterBitrateChangeResult.
     */
    static void setPublisherBitrate(Context context, String roomId, String userId, int publiserBitrate,
                                     final ResultCallback<Void> callback) {
        Map<String, String> params = new ConcurrentHashMap<>();
        params.put("publisher_bitrate", String.valueOf(publiserBitrate));
        sendRoomRequest(context, roomId, userId, params, new OKHttpStatusListener() {
            @Override
            public void onFailed(int errorCode, String errorMsg) {
                if (callback != null) {
                    callback.onFailed(errorMsg);
                }
            }

            @Override
            public void onSuccessed(String result) {
                if (callback != null) {
                    try {
                        JsonUtil.parsePresenterBitrateChangeResult(result);
                        callback.onSuccess(null);
                    } catch (JSONException | ApiException e) {
                        callback.onFailed(e.getMessage());
                    }
                }
            }
        });
    }

    /**
     * Sends the is_follow value through the shared update request. followerIds is forwarded as one
     * string, with no splitting or validation here.
     */
    static void setFollowStatus(Context context, String roomId, String userId, String followerIds,
                                 final ResultCallback<Void> callback) {
        Map<String, String> params = new ConcurrentHashMap<>();
        // A null followerIds becomes an empty string, since ConcurrentHashMap.put would otherwise
        // throw NullPointerException.
        params.put("is_follow", followerIds == null ? "" : followerIds);
        sendRoomRequest(context, roomId, userId, params, new OKHttpStatusListener() {
            @Override
            public void onFailed(int errorCode, String errorMsg) {
                if (callback != null) {
                    callback.onFailed(errorMsg);
                }
            }

            @Override
            public void onSuccessed(String result) {
                if (callback != null) {
                    try {
                        JsonUtil.parsePresenterBitrateChangeResult(result);
                        callback.onSuccess(null);
                    } catch (JSONException | ApiException e) {
                        callback.onFailed(e.getMessage());
                    }
                }
            }
        });
    }

    /**
     * Sends the template type as its decimal text, e.g. 3 becomes "3". Any int is accepted.
     */
    static void setTemplateType(Context context, String roomId, String userId, int templateType,
                                 final ResultCallback<Void> callback) {
        Map<String, String> params = new ConcurrentHashMap<>();
        params.put("templatetype", String.valueOf(templateType));
        sendRoomRequest(context, roomId, userId, params, new OKHttpStatusListener() {
            @Override
            public void onFailed(int errorCode, String errorMsg) {
                if (callback != null) {
                    callback.onFailed(errorMsg);
                }
            }

            @Override
            public void onSuccessed(String result) {
                if (callback != null) {
                    try {

                        JsonUtil.parseRoomTemplateModeChangeResult(result);
                        callback.onSuccess(null);
                    } catch (JSONException | ApiException e) {
                        callback.onFailed(e.getMessage());
                    }
                }
            }
        });

    }

    /**
     * Renames the class through sendRoomRequest. Because the map is a ConcurrentHashMap, a null
     * className throws NullPointerException here instead of clearing the name.
     */
    static void setClassName(Context context, String roomId, String userId, String className,
                              final ResultCallback<Void> callback) {
        Map<String, String> params = new ConcurrentHashMap<>();
        params.put("name", className);
        sendRoomRequest(context, roomId, userId, params, new OKHttpStatusListener() {
            @Override
            public void onFailed(int errorCode, String errorMsg) {
                if (callback != null) {
                    callback.onFailed(errorMsg);
                }
            }

            @Override
            public void onSuccessed(String result) {
                if (callback != null) {
                    try {

                        JsonUtil.parseClassUpdateResult(result);
                        callback.onSuccess(null);
                    } catch (JSONException | ApiException e) {
                        callback.onFailed(e.getMessage());
                    }
                }
            }
        });
    }

    /**
     * Updates the class description the same way as setClassName, under the desc key. A null
     * classDesc throws NullPointerException for the same reason.
     */
    static void setClassDesc(Context context, String roomId, String userId, String classDesc,
                              final ResultCallback<Void> callback) {
        Map<String, String> params = new ConcurrentHashMap<>();
        params.put("desc", classDesc);
        sendRoomRequest(context, roomId, userId, params, new OKHttpStatusListener() {
            @Override
            public void onFailed(int errorCode, String errorMsg) {
                if (callback != null) {
                    callback.onFailed(errorMsg);
                }
            }

            @Override
            public void onSuccessed(String result) {
                if (callback != null) {
                    try {

                        JsonUtil.parseClassUpdateResult(result);
                        callback.onSuccess(null);
                    } catch (JSONException | ApiException e) {
                        callback.onFailed(e.getMessage());
                    }
                }
            }
        });
    }

    /**
     * Always sends allow_speak as "false". This method has no argument to send "true", so the
     * server accepts the change whenever parseAllKickDownMaiResult accepts the reply.
     */
    static void kickAllDownMai(Context context, String roomId, String userId,
                                final ResultCallback<Void> callback) {
        Map<String, String> params = new ConcurrentHashMap<>();
        params.put("allow_speak", String.valueOf(false));
        sendRoomRequest(context, roomId, userId, params, new OKHttpStatusListener() {
            @Override
            public void onFailed(int errorCode, String errorMsg) {
                if (callback != null) {
                    callback.onFailed(errorMsg);
                }
            }

            @Override
            public void onSuccessed(String result) {
                if (callback != null) {
                    try {
                        JsonUtil.parseAllKickDownMaiResult(result);
                        callback.onSuccess(null);
                    } catch (JSONException | ApiException e) {
                        callback.onFailed(e.getMessage());
                    }
                }
            }
        });
    }

    /**
     * Sends allow_audio as "true" or "false" and checks the reply with
     * parseChangeRoomAudioStateResult.
     */
    static void setAudioAllowed(Context context, String roomId, String userId, boolean allowAudio,
                                 final ResultCallback<Void> callback) {
        Map<String, String> params = new ConcurrentHashMap<>();
        params.put("allow_audio", String.valueOf(allowAudio));
        sendRoomRequest(context, roomId, userId, params, new OKHttpStatusListener() {
            @Override
            public void onFailed(int errorCode, String errorMsg) {
                if (callback != null) {
                    callback.onFailed(errorMsg);
                }
            }

            @Override
            public void onSuccessed(String result) {
                if (callback != null) {
                    try {
                        JsonUtil.parseChangeRoomAudioStateResult(result);
                        callback.onSuccess(null);
                    } catch (JSONException | ApiException e) {
                        callback.onFailed(e.getMessage());
                    }
                }
            }

        });
    }

    /**
     * Asks liveStopUrl to stop the room for this user and loginId. It uses a HashMap and the
     * builder's default method, as getRoomMsg and requestSessionId do, so null ids are not
     * rejected here.
     */
    static void stopRoom(Context context, String roomId, String userId, String loginId,
                          final ResultCallback<Void> callback) {
        Map<String, String> params = new HashMap<>();
        params.put("roomid", roomId);
        params.put("userid", userId);
        params.put("loginid", loginId);
        OKHttpUtil.accessNetwork(context,
                new OKHttpOptions.OKHttpOptionsBuilder()
                        .url(ApiUrls.liveStopUrl)
                        .params(params).build(), new OKHttpStatusListener() {

                    @Override
                    public void onFailed(int errorCode, String errorMsg) {
                        if (callback != null) {
                            callback.onFailed(errorMsg);
                        }
                    }

                    @Override
                    public void onSuccessed(String result) {
                        if (callback != null) {
                            try {
                                JsonUtil.parseStop(result);
                                callback.onSuccess(null);
                            } catch (JSONException | ApiException e) {
                                callback.onFailed(e.getMessage());
                            }
                        }
                    }

                });
    }

    /**
     * Builds options for requests that name a presenter and a talker. The time value is taken when
     * this method runs, just before accessNetwork is called.
     */
    private static OKHttpOptions buildInviteOptions(String roomId, String presenterId,
                                                     String talkerId, String url) {
        Map<String, String> params = new HashMap<>();
        params.put("roomid", roomId);
        params.put("presenter", presenterId);
        params.put("talker", talkerId);
        params.put("time", String.valueOf(System.currentTimeMillis()));
        return new OKHttpOptions.OKHttpOptionsBuilder()
                .method(1).url(url)
                .params(params).build();
    }

    /**
     * Sends an invite for userId to speakInviteUrl. userId is placed under the talker key by
     * buildInviteOptions, not under userid.
     */
    static void inviteTalker(Context context, String roomId, String presenterId, String userId,
                              final ResultCallback<Void> callback) {
        OKHttpUtil.accessNetwork(context, buildInviteOptions(roomId, presenterId, userId, ApiUrls.speakInviteUrl), new OKHttpStatusListener() {
            @Override
            public void onFailed(int errorCode, String errorMsg) {
                if (callback != null) {
                    callback.onFailed(errorMsg);
                }
            }

            @Override
            public void onSuccessed(String result) {
                if (callback != null) {
                    try {
                        JsonUtil.parseInvite(result);
                        callback.onSuccess(null);
                    } catch (JSONException | ApiException e) {
                        callback.onFailed(e.getMessage());
                    }
                }
            }
        });
    }

    /**
     * Posts the same presenter and talker parameters as inviteTalker, but to speakCertainUrl, and
     * checks the reply with parseNamedStatus.
     */
    static void changeTalkerStatus(Context context, String roomId, String presenterId,
                                    String userId, final ResultCallback<Void> callback) {
        OKHttpUtil.accessNetwork(context,
                buildInviteOptions(roomId, presenterId, userId, ApiUrls.speakCertainUrl),
                new OKHttpStatusListener() {
                    @Override
                    public void onFailed(int errorCode, String errorMsg) {
                        if (callback != null) {
                            callback.onFailed(errorMsg);
                        }
                    }

                    @Override
                    public void onSuccessed(String result) {
                        if (callback != null) {
                            try {
                                JsonUtil.parseNamedStatus(result);
                                callback.onSuccess(null);
                            } catch (JSONException | ApiException e) {
                                callback.onFailed(e.getMessage());
                            }
                        }
                    }
                });
    }

    /**
     * Accepts an invite by posting roomid, userid and time, built by buildTimedOptions, to
     * speakAcceptUrl. Its response is parsed even when callback is null.
     */
    static void acceptInvite(Context context, String roomId, String userId,
                              final ResultCallback<Void> callback) {
        OKHttpUtil.accessNetwork(context, buildTimedOptions(roomId, userId, ApiUrls.speakAcceptUrl), new OKHttpStatusListener() {
            @Override
            public void onFailed(int errorCode, String errorMsg) {
                if (callback != null) {
                    callback.onFailed(errorMsg);
                }
            }

            @Override
            public void onSuccessed(String result) {
                try {
                    JsonUtil.parseAccept(result);
                    if (callback != null) {
                        callback.onSuccess(null);
                    }
                } catch (JSONException | ApiException e) {
                    if (callback != null) {
                        callback.onFailed(e.getMessage());
                    }
                }
            }
        });
    }

    /**
     * Fetches document view history and hands the JSONObject from parseDocHistoryInfo to the
     * callback. The address is built from the app's server URL rather than from ApiUrls.
     */
    static void getDocHistoryInfo(Context context, String token, String roomId, String docView,
                                   final ResultCallback<JSONObject> callback) {
        Map<String, String> params = new HashMap<>();
        params.put("roomid", roomId);
        // The token argument is sent under the userid key. docView goes under key.
        params.put("userid", token);
        params.put("key", docView);
        // Plain concatenation with no separator added. A base that ends in a slash gives base +
        // "view/api/view/info"; a base without one has the path joined straight onto its last
        // segment.
        String url = AppEnvironment.getServerUrl() + "view/api/view/info";
        OKHttpUtil.accessNetwork(context, new OKHttpOptions.OKHttpOptionsBuilder()
                .method(1).url(url).params(params).build(), new OKHttpStatusListener() {
            @Override
            public void onFailed(int errorCode, String errorMsg) {
                if (callback != null) {
                    callback.onFailed(errorMsg);
                }
            }

            @Override
            public void onSuccessed(String result) {
                try {
                    JSONObject jsonObject = JsonUtil.parseDocHistoryInfo(result);
                    if (callback != null) {
                        callback.onSuccess(jsonObject);
                    }
                } catch (JSONException | ApiException e) {
                    if (callback != null) {
                        callback.onFailed(e.getMessage());
                    }
                }
            }
        });
    }

    /**
     * Loads one document's info from endPoint + "servlet/doc" and delivers the parsed DocInfo.
     * endPoint is concatenated as is, so it needs its trailing separator.
     */
    static void getDocInfo(Context context, String endPoint, String roomId, String docId,
                            final ResultCallback<DocInfo> callback) {
        Map<String, String> params = new HashMap<>();
        params.put("roomid", roomId);
        params.put("docid", docId);
        // Same concatenation rule as the history URL: no slash is inserted between endPoint and
        // the path.
        String url = endPoint + "servlet/doc";
        OKHttpUtil.accessNetwork(context,
                new OKHttpOptions.OKHttpOptionsBuilder().method(1).url(url)
                        .params(params).build(), new OKHttpStatusListener() {
                    @Override
                    public void onFailed(int errorCode, String errorMsg) {
                        if (callback != null) {
                            callback.onFailed(errorMsg);
                        }
                    }

                    @Override
                    public void onSuccessed(String result) {
                        try {
                            DocInfo docInfo = JsonUtil.parseRoomDoc(result);
                            if (callback != null) {
                                callback.onSuccess(docInfo);
                            }
                        } catch (JSONException | ApiException e) {
                            if (callback != null) {
                                callback.onFailed(e.getMessage());
                            }
                        }
                    }
                });
    }

    /**
     * Lists all documents of a room from endPoint + "servlet/docs" and delivers a RoomDocs. It is
     * the only request here that adds a single parameter with param(...) instead of a map.
     */
    static void getRoomDocs(Context context, String endPoint, String roomId,
                             final ResultCallback<RoomDocs> callback) {
        String url = endPoint + "servlet/docs";
        OKHttpUtil.accessNetwork(context,
                new OKHttpOptions.OKHttpOptionsBuilder().method(1).url(url)
                        .param("roomid", roomId).build(), new OKHttpStatusListener() {
                    @Override
                    public void onFailed(int errorCode, String errorMsg) {
                        // Both failure paths of this request are also written to the error log
                        // under TAG before the callback is told.
                        Log.e(TAG, "onFailed: " + errorMsg);
                        if (callback != null) {
                            callback.onFailed(errorMsg);
                        }
                    }

                    @Override
                    public void onSuccessed(String result) {
                        try {
                            // Any JSONException or ApiException from parseRoomDocs is logged and
                            // reported through onFailed, so the callback never sees a partial
                            // RoomDocs.
                            RoomDocs roomDocs = JsonUtil.parseRoomDocs(result);
                            if (callback != null) {
                                callback.onSuccess(roomDocs);
                            }
                        } catch (JSONException | ApiException e) {
                            Log.e(TAG, "onSuccessed: " + e.getMessage());
                            if (callback != null) {
                                callback.onFailed(e.getMessage());
                            }
                        }
                    }

                });
    }

    /**
     * Deletes docId from the room via endPoint + "servlet/delete". parseDelResult's value is
     * ignored; not throwing counts as success.
     */
    static void deleteDoc(Context context, String endPoint, String roomId, String docId,
                           final ResultCallback<Void> callback) {
        Map<String, String> params = new HashMap<>();
        params.put("roomid", roomId);
        params.put("docid", docId);
        String url = endPoint + "servlet/delete";
        OKHttpUtil.accessNetwork(context,
                new OKHttpOptions.OKHttpOptionsBuilder()
                        .method(1).url(url)
                        .params(params).build(), new OKHttpStatusListener() {
                    @Override
                    public void onFailed(int errorCode, String errorMsg) {
                        if (callback != null) {
                            callback.onFailed(errorMsg);
                        }
                    }

                    @Override
                    public void onSuccessed(String result) {
                        try {
                            JsonUtil.parseDelResult(result);
                            if (callback != null) {
                                callback.onSuccess(null);
                            }
                        } catch (JSONException | ApiException e) {
                            if (callback != null) {
                                callback.onFailed(e.getMessage());
                            }
                        }
                    }
                });

    }

    /**
     * Requests an upload token for chat images and passes the PicToken parsed from the reply to
     * the callback.
     */
    static void getChatImgToken(Context context, String userId, String roomId,
                                 final ResultCallback<PicToken> callback) {
        Map<String, String> params = new HashMap<>();
        params.put("roomid", roomId);
        params.put("userid", userId);
        // Fixed type value; this method only ever asks for the chatimg kind of token.
        params.put("type", "chatimg");
        OKHttpUtil.accessNetwork(context,
                new OKHttpOptions.OKHttpOptionsBuilder().method(1)
                        .url(ApiUrls.ossTokenUrl).params(params).build(), new OKHttpStatusListener() {

                    @Override
                    public void onFailed(int errorCode, String errorMsg) {
                        if (callback != null) {
                            callback.onFailed(errorMsg);
                        }
                    }

                    @Override
                    public void onSuccessed(String result) {
                        try {
                            // The parse runs inside the null check, so with no callback the
                            // response is not parsed. Only JSONException is caught around
                            // parsePicToken.
                            if (callback != null) {
                                callback.onSuccess(JsonUtil.parsePicToken(result));
                            }
                        } catch (JSONException e) {
                            if (callback != null) {
                                callback.onFailed(e.getMessage());
                            }
                        }
                    }
                });
    }

    /**
     * Sets or clears the room lock at speakLockUrl, sending the flag as "true" or "false". The
     * response is parsed whether or not a callback is given.
     */
    static void setRoomLock(Context context, String userId, String roomId, boolean lock,
                             final ResultCallback<Void> callback) {
        Map<String, String> params = new HashMap<>();
        params.put("roomid", roomId);
        params.put("userid", userId);
        params.put("lock", String.valueOf(lock));
        OKHttpUtil.accessNetwork(context,
                new OKHttpOptions.OKHttpOptionsBuilder()
                        .method(1).url(ApiUrls.speakLockUrl)
                        .params(params).build(), new OKHttpStatusListener() {
                    @Override
                    public void onFailed(int errorCode, String errorMsg) {
                        if (callback != null) {
                            callback.onFailed(errorMsg);
                        }
                    }

                    @Override
                    public void onSuccessed(String result) {
                        try {
                            JsonUtil.parseLock(result);
                            if (callback != null) {
                                callback.onSuccess(null);
                            }
                        } catch (JSONException | ApiException e) {
                            if (callback != null) {
                                callback.onFailed(e.getMessage());
                            }
                        }
                    }
                });
    }

    /**
     * Builds options carrying roomid, userid and a fresh time, using the same parameters that the
     * speak request methods build inline. A null roomId or userId throws NullPointerException from
     * ConcurrentHashMap.put before any request.
     */
    private static OKHttpOptions buildTimedOptions(String roomId, String userId, String url) {
        ConcurrentHashMap<String, String> params = new ConcurrentHashMap<>();
        params.put("roomid", roomId);
        params.put("userid", userId);
        // Time is read when the options are built, so each call gets the current millisecond
        // count.
        params.put("time", String.valueOf(System.currentTimeMillis()));
        return new OKHttpOptions.OKHttpOptionsBuilder().
                method(1).params(params).url(url).build();
    }
}
