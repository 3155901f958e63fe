// Part of the stand-in server (see StubServer): the me tab's endpoints (com.evdanix.duiaapp.me.api.MeApi):
// forum topics, favourites and replies (bang/), unread class messages (ketang/), class-forum counts and the
// Q&A dot (classbbs/), the order dot (message/) and the QR-code login of another device (sso/, answered
// without the envelope, as the app reads it). Data: server-data.json "me".
package com.evdanix.stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.nio.charset.StandardCharsets;
import java.util.HashSet;
import java.util.Set;

final class MeRoutes {

    private MeRoutes() {
    }

    static void register(final StubServer server) {
        final JsonObject me = server.data.getAsJsonObject("me");

        // The user's own topics in the given groups, one page (MeApi; the forum library's ApiService
        // sends it under forumApp/).
        StubServer.Handler myTopics = request -> {
            int userId = request.intParam("userId");
            Set<Integer> groups = groups(request.param("groupIds"));
            JsonArray topics = new JsonArray();
            for (JsonElement element : me.getAsJsonArray("bangTopics")) {
                JsonObject topic = element.getAsJsonObject();
                if (topic.get("userId").getAsInt() == userId && groups.contains(topic.get("groupId").getAsInt())) {
                    topics.add(summary(topic));
                }
            }
            return page(topics, request.intParam("pageSize"), request.intParam("pageIndex"));
        };
        server.route("/bang/getMyTopicList", myTopics);
        server.route("/bang/forumApp/getMyTopicList", myTopics);

        // Topics in the given groups that the user collected, one page.
        server.route("/bang/getCollectList", request -> {
            int userId = request.intParam("userId");
            Set<Integer> groups = groups(request.param("groupIds"));
            JsonArray topics = new JsonArray();
            for (JsonElement element : me.getAsJsonArray("bangTopics")) {
                JsonObject topic = element.getAsJsonObject();
                if (contains(topic.getAsJsonArray("collectors"), userId) && groups.contains(topic.get("groupId").getAsInt())) {
                    topics.add(summary(topic));
                }
            }
            return page(topics, request.intParam("pageSize"), request.intParam("pageIndex"));
        });

        // Unread replies by others to the user's topics in the given groups.
        server.route("/bang/getKJBReplayMeCount", request -> {
            int userId = request.intParam("userId");
            Set<Integer> groups = groups(request.param("groupIds"));
            int count = 0;
            for (JsonElement element : me.getAsJsonArray("bangTopics")) {
                JsonObject topic = element.getAsJsonObject();
                if (topic.get("userId").getAsInt() != userId || !groups.contains(topic.get("groupId").getAsInt())) {
                    continue;
                }
                for (JsonElement reply : topic.getAsJsonArray("replies")) {
                    JsonObject r = reply.getAsJsonObject();
                    if (r.get("userId").getAsInt() != userId && !r.get("read").getAsBoolean()) {
                        count++;
                    }
                }
            }
            return String.valueOf(count);
        });

        // Unread class messages of one type for the user.
        server.route("/ketang/classes/getMessageState", request -> {
            int userId = request.intParam("userId");
            int type = request.intParam("type");
            int count = 0;
            for (JsonElement element : me.getAsJsonArray("classMessages")) {
                JsonObject message = element.getAsJsonObject();
                if (message.get("userId").getAsInt() == userId && message.get("type").getAsInt() == type
                        && !message.get("read").getAsBoolean()) {
                    count++;
                }
            }
            return String.valueOf(count);
        });

        // Class-forum counts: the user's topics, the topics the user collected, the user's replies.
        server.route("/classbbs/duiaBbs/count/c-trc", request -> {
            long uid = request.longParam("uid");
            request.intParam("ut");
            int topicNum = 0;
            int collectNum = 0;
            int replyNum = 0;
            for (JsonElement element : me.getAsJsonArray("classBbsTopics")) {
                JsonObject topic = element.getAsJsonObject();
                if (topic.get("userId").getAsLong() == uid) {
                    topicNum++;
                }
                if (contains(topic.getAsJsonArray("collectors"), uid)) {
                    collectNum++;
                }
                for (JsonElement reply : topic.getAsJsonArray("replies")) {
                    if (reply.getAsJsonObject().get("userId").getAsLong() == uid) {
                        replyNum++;
                    }
                }
            }
            JsonObject count = new JsonObject();
            count.addProperty("userId", uid);
            count.addProperty("topicNum", topicNum);
            count.addProperty("collectNum", collectNum);
            count.addProperty("replyNum", replyNum);
            return count;
        });

        // The Q&A dot: unread answers to the user's questions (qaNum) and unread replies to the
        // user's answers (saNum).
        server.route("/classbbs/duiaBbs/bbsQuestionAnswer/c-ad", request -> {
            int uid = request.intParam("uid");
            int qaNum = 0;
            int saNum = 0;
            for (JsonElement element : me.getAsJsonArray("questions")) {
                JsonObject question = element.getAsJsonObject();
                boolean mine = question.get("userId").getAsInt() == uid;
                for (JsonElement a : question.getAsJsonArray("answers")) {
                    JsonObject answer = a.getAsJsonObject();
                    if (mine && !answer.get("read").getAsBoolean()) {
                        qaNum++;
                    }
                    if (answer.get("userId").getAsInt() == uid) {
                        for (JsonElement r : answer.getAsJsonArray("replies")) {
                            if (!r.getAsJsonObject().get("read").getAsBoolean()) {
                                saNum++;
                            }
                        }
                    }
                }
            }
            JsonObject posts = new JsonObject();
            posts.addProperty("qaNum", qaNum);
            posts.addProperty("saNum", saNum);
            return posts;
        });

        // The order dot: shown while the user has an unpaid order.
        server.route("/message/order/isShow", request -> {
            int userId = request.intParam("userId");
            request.intParam("ua");
            int isShow = 0;
            for (JsonElement element : me.getAsJsonArray("orders")) {
                JsonObject order = element.getAsJsonObject();
                if (order.get("userId").getAsInt() == userId && "unpaid".equals(order.get("state").getAsString())) {
                    isShow = 1;
                }
            }
            JsonObject show = new JsonObject();
            show.addProperty("isShow", isShow);
            return show;
        });

        // QR login: the scanning user confirms a waiting code, which then logs that user in on the
        // other device; checking tells whether a code still waits; cancelling ends it.
        server.route("/sso/thr/qr-sc", request -> {
            JsonObject qr = qrLogin(me, request.param("tk"));
            int userId = request.intParam("ud");
            if (qr == null || !"waiting".equals(qr.get("state").getAsString())) {
                return qrAnswer(1, "二维码已失效，请刷新后重新扫描");
            }
            if (userId <= 0) {
                return qrAnswer(1, "请先登录");
            }
            qr.addProperty("state", "confirmed");
            qr.addProperty("userId", userId);
            return qrAnswer(0, "登录成功");
        });
        server.route("/sso/thr/qr-c-l", request -> {
            JsonObject qr = qrLogin(me, request.param("tk"));
            return qr != null && "waiting".equals(qr.get("state").getAsString())
                    ? qrAnswer(0, "二维码有效") : qrAnswer(1, "二维码已失效，请刷新后重新扫描");
        });
        server.route("/sso/thr/qr-c-cl", request -> {
            JsonObject qr = qrLogin(me, request.param("tk"));
            if (qr == null || !"waiting".equals(qr.get("state").getAsString())) {
                return qrAnswer(1, "二维码已失效");
            }
            qr.addProperty("state", "cancelled");
            return qrAnswer(0, "已取消登录");
        });
    }

    private static JsonObject qrLogin(JsonObject me, String token) {
        for (JsonElement element : me.getAsJsonArray("qrLogins")) {
            JsonObject qr = element.getAsJsonObject();
            if (qr.get("token").getAsString().equals(token)) {
                return qr;
            }
        }
        return null;
    }

    private static StubServer.Raw qrAnswer(int status, String message) {
        JsonObject answer = new JsonObject();
        answer.addProperty("status", status);
        answer.addProperty("message", message);
        return new StubServer.Raw("application/json; charset=utf-8",
                StubServer.GSON.toJson(answer).getBytes(StandardCharsets.UTF_8));
    }

    /** A topic as the lists read it: id and title, and the day and reply count that 我的帖子 shows. */
    private static JsonObject summary(JsonObject topic) {
        JsonObject item = new JsonObject();
        item.add("id", topic.get("id"));
        item.add("title", topic.get("title"));
        item.add("date", topic.get("date"));
        item.addProperty("replyNum", topic.getAsJsonArray("replies").size());
        return item;
    }

    /** The comma-separated group ids; empty parts (such as a leading prefix) are skipped. */
    private static Set<Integer> groups(String groupIds) throws StubServer.ApiException {
        Set<Integer> groups = new HashSet<>();
        for (String part : groupIds.split(",")) {
            part = part.trim();
            if (part.isEmpty()) {
                continue;
            }
            try {
                groups.add(Integer.parseInt(part));
            } catch (NumberFormatException e) {
                throw new StubServer.ApiException(-1, "bad parameter groupIds");
            }
        }
        return groups;
    }

    /** Page pageIndex (from 1) of pageSize items. */
    private static JsonArray page(JsonArray items, int pageSize, int pageIndex) {
        JsonArray page = new JsonArray();
        int from = Math.max(0, (pageIndex - 1) * pageSize);
        for (int i = from; i < items.size() && i < from + pageSize; i++) {
            page.add(items.get(i));
        }
        return page;
    }

    private static boolean contains(JsonArray ids, long id) {
        for (JsonElement element : ids) {
            if (element.getAsLong() == id) {
                return true;
            }
        }
        return false;
    }
}
