// Part of the stand-in server (see StubServer): the CC small-class room server that com.bokecc.sskt.RoomRequests calls
// (ApiUrls under AppEnvironment.getApiBaseUrl()). Rooms come from the top-level key "ccRooms" (roomid, name, desc, the
// students' password and the presenter's); a login (auth) checks the password for the role and opens a session in the
// room; speaking requests, invitations, the speaker list, announcement, lock and room settings are kept on the room.
package com.evdanix.stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.security.SecureRandom;
import java.util.Iterator;

final class CcRoutes {

    private static final SecureRandom RANDOM = new SecureRandom();
    private static final String BASE = "/api/api/";
    private static final String[] SETTINGS = {"video_mode", "allow_chat", "classtype", "talker_bitrate",
            "publisher_bitrate", "is_follow", "templatetype", "allow_speak", "allow_audio"};

    private CcRoutes() {
    }

    static void register(final StubServer server) {
        final JsonObject data = server.data;

        server.route(BASE + "room/room_desc", request -> {
            synchronized (data) {
                JsonObject room = room(data, request.param("roomid"));
                JsonObject answer = new JsonObject();
                answer.add("roomid", room.get("roomid"));
                answer.add("name", room.get("name"));
                answer.add("desc", room.get("desc"));
                answer.addProperty("need_password", !str(room, "password").isEmpty());
                return answer;
            }
        });

        server.route(BASE + "room/auth", request -> {
            synchronized (data) {
                JsonObject room = room(data, request.param("roomid"));
                String userId = request.param("userid");
                String name = request.params.get("name") == null ? "" : request.params.get("name").trim();
                int role = request.intParam("role");
                String password = request.params.get("password") == null ? "" : request.params.get("password");
                if (name.isEmpty()) {
                    throw new StubServer.ApiException(-1, "昵称不能为空");
                }
                if (role != 0 && role != 1) {
                    throw new StubServer.ApiException(-1, "角色不正确");
                }
                String expected = role == 0 ? str(room, "presenterPassword") : str(room, "password");
                if ((role == 0 || !expected.isEmpty()) && !expected.equals(password)) {
                    throw new StubServer.ApiException(-1, "密码错误");
                }
                if (role == 1 && room.has("lock") && room.get("lock").getAsBoolean()) {
                    throw new StubServer.ApiException(-1, "房间已锁定");
                }
                JsonArray sessions = list(room, "sessions");
                remove(sessions, "userid", userId);
                JsonObject session = new JsonObject();
                session.addProperty("sessionid", token());
                session.addProperty("userid", userId);
                session.addProperty("name", name);
                session.addProperty("role", role);
                sessions.add(session);
                JsonObject answer = new JsonObject();
                answer.add("sessionid", session.get("sessionid"));
                answer.addProperty("roomid", str(room, "roomid"));
                answer.addProperty("userid", userId);
                return answer;
            }
        });

        server.route(BASE + "user/speak/request", request -> {
            synchronized (data) {
                JsonObject room = room(data, request.param("roomid"));
                String userId = member(room, request.param("userid"), 1);
                if (room.has("allow_speak") && !room.get("allow_speak").getAsBoolean()) {
                    throw new StubServer.ApiException(-1, "老师已关闭连麦");
                }
                if (contains(list(room, "speakers"), userId)) {
                    throw new StubServer.ApiException(-1, "已在麦上");
                }
                JsonArray queue = list(room, "speakQueue");
                if (!contains(queue, userId)) {
                    queue.add(userId);
                }
                return position(queue, userId);
            }
        });

        server.route(BASE + "user/speak/cancel", request -> {
            synchronized (data) {
                JsonObject room = room(data, request.param("roomid"));
                String userId = member(room, request.param("userid"), 1);
                if (!removeValue(list(room, "speakQueue"), userId)) {
                    throw new StubServer.ApiException(-1, "没有在排麦");
                }
                return new JsonObject();
            }
        });

        server.route(BASE + "user/speak/down", request -> {
            synchronized (data) {
                JsonObject room = room(data, request.param("roomid"));
                String userId = member(room, request.param("userid"), -1);
                boolean was = removeValue(list(room, "speakers"), userId);
                was |= removeValue(list(room, "speakQueue"), userId);
                if (!was) {
                    throw new StubServer.ApiException(-1, "不在麦上");
                }
                remove(list(room, "streams"), "userid", userId);
                return new JsonObject();
            }
        });

        server.route(BASE + "user/speak/result", request -> {
            synchronized (data) {
                JsonObject room = room(data, request.param("roomid"));
                String userId = member(room, request.param("userid"), -1);
                if (!contains(list(room, "speakers"), userId) && !isPresenter(room, userId)) {
                    throw new StubServer.ApiException(-1, "不在麦上");
                }
                JsonArray streams = list(room, "streams");
                remove(streams, "userid", userId);
                JsonObject stream = new JsonObject();
                stream.addProperty("userid", userId);
                stream.addProperty("streamid", request.param("streamid"));
                stream.addProperty("published", request.param("published"));
                streams.add(stream);
                return new JsonObject();
            }
        });

        server.route(BASE + "user/speak/invite", request -> {
            synchronized (data) {
                JsonObject room = room(data, request.param("roomid"));
                member(room, request.param("presenter"), 0);
                String talker = member(room, request.param("talker"), 1);
                JsonArray invited = list(room, "invited");
                if (!contains(invited, talker)) {
                    invited.add(talker);
                }
                return new JsonObject();
            }
        });

        server.route(BASE + "user/speak/certain", request -> {
            synchronized (data) {
                JsonObject room = room(data, request.param("roomid"));
                member(room, request.param("presenter"), 0);
                String talker = member(room, request.param("talker"), 1);
                if (!removeValue(list(room, "speakQueue"), talker)) {
                    throw new StubServer.ApiException(-1, "该学员没有在排麦");
                }
                list(room, "speakers").add(talker);
                return new JsonObject();
            }
        });

        server.route(BASE + "user/speak/accept", request -> {
            synchronized (data) {
                JsonObject room = room(data, request.param("roomid"));
                String userId = member(room, request.param("userid"), 1);
                if (!removeValue(list(room, "invited"), userId)) {
                    throw new StubServer.ApiException(-1, "没有收到邀请");
                }
                removeValue(list(room, "speakQueue"), userId);
                list(room, "speakers").add(userId);
                return new JsonObject();
            }
        });

        server.route(BASE + "user/speak/lock", request -> {
            synchronized (data) {
                JsonObject room = room(data, request.param("roomid"));
                member(room, request.param("userid"), 0);
                room.addProperty("lock", Boolean.parseBoolean(request.param("lock")));
                return new JsonObject();
            }
        });

        server.route(BASE + "live/release", request -> {
            synchronized (data) {
                JsonObject room = room(data, request.param("roomid"));
                member(room, request.param("userid"), 0);
                room.addProperty("announcement", request.param("announcement"));
                return new JsonObject();
            }
        });

        server.route(BASE + "live/remove", request -> {
            synchronized (data) {
                JsonObject room = room(data, request.param("roomid"));
                member(room, request.param("userid"), 0);
                room.remove("announcement");
                return new JsonObject();
            }
        });

        server.route(BASE + "live/stop", request -> {
            synchronized (data) {
                JsonObject room = room(data, request.param("roomid"));
                String userId = member(room, request.param("userid"), 0);
                JsonObject session = session(room, userId);
                if (!str(session, "sessionid").equals(request.params.get("loginid"))) {
                    throw new StubServer.ApiException(-1, "登录已失效");
                }
                room.addProperty("live", false);
                room.add("speakers", new JsonArray());
                room.add("speakQueue", new JsonArray());
                room.add("streams", new JsonArray());
                return new JsonObject();
            }
        });

        server.route("/api/own/api/room/update", request -> {
            synchronized (data) {
                JsonObject room = room(data, request.param("live_roomid"));
                member(room, request.param("userid"), 0);
                for (String key : SETTINGS) {
                    String value = request.params.get(key);
                    if (value != null) {
                        room.addProperty(key, value);
                    }
                }
                if (request.params.containsKey("allow_speak")) {
                    room.addProperty("allow_speak", Boolean.parseBoolean(request.param("allow_speak")));
                    if (!room.get("allow_speak").getAsBoolean()) {
                        room.add("speakers", new JsonArray());
                        room.add("speakQueue", new JsonArray());
                    }
                }
                if (request.params.containsKey("name")) {
                    room.addProperty("name", request.param("name"));
                }
                if (request.params.containsKey("desc")) {
                    room.addProperty("desc", request.param("desc"));
                }
                return new JsonObject();
            }
        });
    }

    private static JsonObject room(JsonObject data, String roomId) throws StubServer.ApiException {
        for (JsonElement element : LoginRoutes.list(data, "ccRooms")) {
            JsonObject room = element.getAsJsonObject();
            if (str(room, "roomid").equals(roomId)) {
                return room;
            }
        }
        throw new StubServer.ApiException(-1, "房间不存在");
    }

    private static JsonObject session(JsonObject room, String userId) throws StubServer.ApiException {
        for (JsonElement element : list(room, "sessions")) {
            JsonObject session = element.getAsJsonObject();
            if (str(session, "userid").equals(userId)) {
                return session;
            }
        }
        throw new StubServer.ApiException(-1, "用户未进入房间");
    }

    /** The user id of a logged-in member of the room, of the given role (-1: any). */
    private static String member(JsonObject room, String userId, int role) throws StubServer.ApiException {
        JsonObject session = session(room, userId);
        if (role >= 0 && session.get("role").getAsInt() != role) {
            throw new StubServer.ApiException(-1, role == 0 ? "只有老师可以操作" : "只有学员可以操作");
        }
        return userId;
    }

    private static boolean isPresenter(JsonObject room, String userId) throws StubServer.ApiException {
        return session(room, userId).get("role").getAsInt() == 0;
    }

    private static JsonObject position(JsonArray queue, String userId) {
        JsonObject answer = new JsonObject();
        int index = 0;
        for (JsonElement element : queue) {
            index++;
            if (element.getAsString().equals(userId)) {
                break;
            }
        }
        answer.addProperty("position", index);
        return answer;
    }

    private static JsonArray list(JsonObject owner, String key) {
        if (!owner.has(key) || !owner.get(key).isJsonArray()) {
            owner.add(key, new JsonArray());
        }
        return owner.getAsJsonArray(key);
    }

    private static String str(JsonObject object, String key) {
        return object.has(key) && !object.get(key).isJsonNull() ? object.get(key).getAsString() : "";
    }

    private static boolean contains(JsonArray array, String value) {
        for (JsonElement element : array) {
            if (element.getAsString().equals(value)) {
                return true;
            }
        }
        return false;
    }

    private static boolean removeValue(JsonArray array, String value) {
        for (Iterator<JsonElement> it = array.iterator(); it.hasNext(); ) {
            if (it.next().getAsString().equals(value)) {
                it.remove();
                return true;
            }
        }
        return false;
    }

    private static void remove(JsonArray array, String key, String value) {
        for (Iterator<JsonElement> it = array.iterator(); it.hasNext(); ) {
            if (str(it.next().getAsJsonObject(), key).equals(value)) {
                it.remove();
            }
        }
    }

    private static String token() {
        byte[] bytes = new byte[12];
        RANDOM.nextBytes(bytes);
        StringBuilder hex = new StringBuilder();
        for (byte b : bytes) {
            hex.append(String.format("%02x", b & 0xff));
        }
        return hex.toString();
    }
}
