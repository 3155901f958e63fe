// Part of the stand-in server (see StubServer): the class community (com.evdanix.community.api.CommunityApi,
// under classbbs/): the topic list of a forum, a topic's detail, publishing a post (signed multipart, images
// kept in memory as CommunityWriteRoutes keeps them), collecting / uncollecting a topic and the user's collected
// topics; on server-data.json "community".
package com.evdanix.stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

final class CommunityRoutes {

    private CommunityRoutes() {
    }

    static void register(final StubServer server) {
        final JsonObject data = server.data;

        // The topics of a forum (and of one sub-forum when childBbsId is above 0), newest first,
        // "count" of them after lastTopicId (0 = the first page).
        server.route("/classbbs/bbs/getHomePageTopics", request -> {
            long bbsId = request.longParam("bbsId");
            if (bbsId == 0) {
                // Asked before the page knows its forum: no forum has id 0.
                throw new StubServer.ApiException(-1, "no such forum");
            }
            long lastTopicId = request.longParam("lastTopicId");
            String child = request.params.get("childBbsId");
            long childBbsId = child == null || child.isEmpty() ? 0 : Long.parseLong(child);
            long userId = optLong(request, "userId");
            int count = request.intParam("count");
            List<JsonObject> found = new ArrayList<>();
            synchronized (data) {
                for (JsonElement element : topics(data)) {
                    JsonObject topic = element.getAsJsonObject();
                    if (topic.get("bbsId").getAsLong() != bbsId) {
                        continue;
                    }
                    if (childBbsId > 0 && (!topic.has("childBbsId") || topic.get("childBbsId").getAsLong() != childBbsId)) {
                        continue;
                    }
                    if (lastTopicId > 0 && topic.get("id").getAsLong() >= lastTopicId) {
                        continue;
                    }
                    found.add(topic);
                }
                Collections.sort(found, new Comparator<JsonObject>() {
                    @Override
                    public int compare(JsonObject a, JsonObject b) {
                        return Long.compare(b.get("id").getAsLong(), a.get("id").getAsLong());
                    }
                });
                JsonArray page = new JsonArray();
                for (int i = 0; i < found.size() && i < count; i++) {
                    page.add(forUser(data, found.get(i), userId));
                }
                return page;
            }
        });

        // One topic, with this user's collect state; each read counts a view.
        server.route("/classbbs/topic/getTopicDetail", request -> {
            long topicId = request.longParam("topicId");
            long userId = optLong(request, "userId");
            synchronized (data) {
                JsonObject topic = topic(data, topicId);
                topic.addProperty("viewNum", topic.get("viewNum").getAsInt() + 1);
                return forUser(data, topic, userId);
            }
        });

        // Collect / uncollect: kept per user, the topic's count follows.
        server.route("/classbbs/topic/collect", request -> setCollected(data, request, true));
        server.route("/classbbs/topic/cancelCollect", request -> setCollected(data, request, false));

        // A new post (type 0) in a forum: the text fields of the multipart form, signed; each image
        // part is kept and its tag in the content names it, as an edit of the post reads them.
        server.route("/classbbs/publish/publishPost", request -> {
            verifySignature(data, request);
            String title = request.param("title").trim();
            String content = request.param("content");
            if (title.isEmpty() || content.trim().isEmpty()) {
                throw new StubServer.ApiException(-1, "title and content are required");
            }
            long bbsId = request.longParam("bbsId");
            long creator = request.longParam("creator");
            synchronized (data) {
                JsonObject community = community(data);
                long id = community.get("nextTopicId").getAsLong();
                community.addProperty("nextTopicId", id + 1);
                JsonObject topic = new JsonObject();
                topic.addProperty("id", id);
                topic.addProperty("type", 0);
                topic.addProperty("title", title);
                topic.addProperty("source", request.params.containsKey("source") ? request.params.get("source") : "");
                topic.addProperty("creator", creator);
                topic.addProperty("creatorType", optLong(request, "creatorType"));
                topic.addProperty("bbsId", bbsId);
                topic.addProperty("classId", optLong(request, "classId"));
                topic.addProperty("skuId", community.has("skuId") ? community.get("skuId").getAsLong() : 0);
                topic.addProperty("createTime", System.currentTimeMillis());
                topic.addProperty("viewNum", 0);
                topic.addProperty("replyNum", 0);
                topic.addProperty("collectNum", 0);
                topic.addProperty("upNum", 0);
                topic.addProperty("highlight", 0);
                topic.addProperty("allowReply", 1);
                JsonObject topicContent = new JsonObject();
                CommunityWriteRoutes.setContent(topicContent, CommunityWriteRoutes.withImages(CommunityWriteRoutes.IMAGES, server.url(), request, content));
                topic.add("topicContent", topicContent);
                topic.add("user", author(data, creator));
                topics(data).add(topic);
                return String.valueOf(id);
            }
        });

        // A user's collected topics (AnswerQuestionApi under bang/), newest first, paged.
        server.route("/bang/user/getCollects", request -> {
            long userId = request.longParam("userId");
            synchronized (data) {
                JsonArray page = new JsonArray();
                for (JsonObject c : collects(data, userId, request.intParam("pageIndex"), request.intParam("pageSize"))) {
                    JsonObject row = new JsonObject();
                    row.addProperty("title", topic(data, c.get("topicId").getAsLong()).get("title").getAsString());
                    row.addProperty("collectTime", c.get("collectTime").getAsLong());
                    row.addProperty("type", 0);
                    page.add(row);
                }
                return page;
            }
        });

        // A user's collected topics (CommunityApi my/getCollectList, the class tab of 我的收藏) with their
        // collect time and their forum's close date, newest first, page "page" of "count".
        server.route("/classbbs/my/getCollectList", request -> {
            long userId = request.longParam("userId");
            synchronized (data) {
                JsonArray page = new JsonArray();
                for (JsonObject c : collects(data, userId, request.intParam("page"), request.intParam("count"))) {
                    JsonObject row = forUser(data, topic(data, c.get("topicId").getAsLong()), userId);
                    row.add("collectTime", c.get("collectTime"));
                    for (JsonElement forum : data.getAsJsonObject("communityForums").getAsJsonArray("forums")) {
                        if (forum.getAsJsonObject().get("id").getAsLong() == row.get("bbsId").getAsLong()) {
                            row.add("closeDate", forum.getAsJsonObject().get("closeDate"));
                        }
                    }
                    page.add(row);
                }
                return page;
            }
        });

        // A user's replies (AnswerQuestionApi under bang/): the stored replies of the user, newest first.
        server.route("/bang/user/getReplies", request -> {
            long userId = request.longParam("userId");
            synchronized (data) {
                JsonArray page = new JsonArray();
                JsonArray replies = community(data).getAsJsonArray("replies");
                if (replies != null) {
                    for (int i = replies.size() - 1; i >= 0; i--) {
                        JsonObject r = replies.get(i).getAsJsonObject();
                        if (r.get("userId").getAsLong() == userId) {
                            page.add(r);
                        }
                    }
                }
                return page;
            }
        });
    }

    private static String setCollected(JsonObject data, StubServer.Request request, boolean collect) throws StubServer.ApiException {
        long topicId = request.longParam("topicId");
        long userId = request.longParam("userId");
        synchronized (data) {
            JsonObject topic = topic(data, topicId);
            JsonArray collects = community(data).getAsJsonArray("collects");
            int at = -1;
            for (int i = 0; i < collects.size(); i++) {
                JsonObject c = collects.get(i).getAsJsonObject();
                if (c.get("topicId").getAsLong() == topicId && c.get("userId").getAsLong() == userId) {
                    at = i;
                }
            }
            if (collect == (at >= 0)) {
                throw new StubServer.ApiException(-1, collect ? "already collected" : "not collected");
            }
            if (collect) {
                JsonObject c = new JsonObject();
                c.addProperty("topicId", topicId);
                c.addProperty("userId", userId);
                c.addProperty("collectTime", System.currentTimeMillis());
                collects.add(c);
            } else {
                collects.remove(at);
            }
            topic.addProperty("collectNum", topic.get("collectNum").getAsInt() + (collect ? 1 : -1));
            return String.valueOf(topic.get("collectNum").getAsInt());
        }
    }

    /** A copy of the topic with isCollect / isPraise / isSameQuestion for this user. */
    private static JsonObject forUser(JsonObject data, JsonObject topic, long userId) {
        JsonObject copy = topic.deepCopy();
        int collected = 0;
        for (JsonElement element : community(data).getAsJsonArray("collects")) {
            JsonObject c = element.getAsJsonObject();
            if (c.get("topicId").getAsLong() == topic.get("id").getAsLong() && c.get("userId").getAsLong() == userId) {
                collected = 1;
            }
        }
        copy.addProperty("isCollect", collected);
        CommunityDetailRoutes.userState(data, copy, userId);
        return copy;
    }

    /**
     * The multipart form's text fields, less the signature, sorted and joined, then a known seed give
     * the MD5 in its "signature" field. The client also signs the URL (a query that the form's fields
     * overwrite where the names meet); query fields the form may not hold are tried with and without.
     */
    static void verifySignature(JsonObject data, StubServer.Request request) throws StubServer.ApiException {
        String signature = request.param("signature");
        List<String> maybeQuery = new ArrayList<>();
        for (String raw : request.rawParams) {
            for (String pair : raw.split("&")) {
                int eq = pair.indexOf('=');
                String key = eq < 0 ? pair : pair.substring(0, eq);
                String value = eq < 0 ? "" : pair.substring(eq + 1);
                if (!key.equals("signature") && value.equals(request.params.get(key)) && !maybeQuery.contains(key)) {
                    maybeQuery.add(key);
                }
            }
        }
        JsonArray seeds = data.getAsJsonArray("signatureSeeds");
        for (int mask = 0; mask < (1 << maybeQuery.size()); mask++) {
            List<String> keys = new ArrayList<>(request.params.keySet());
            keys.remove("signature");
            for (int i = 0; i < maybeQuery.size(); i++) {
                if ((mask & (1 << i)) != 0) {
                    keys.remove(maybeQuery.get(i));
                }
            }
            Collections.sort(keys);
            StringBuilder joined = new StringBuilder();
            for (String key : keys) {
                if (joined.length() > 0) {
                    joined.append('&');
                }
                joined.append(key).append('=').append(request.params.get(key));
            }
            if (seeds != null) {
                for (JsonElement seed : seeds) {
                    if (CoreRoutes.md5(joined + seed.getAsString()).equalsIgnoreCase(signature)) {
                        return;
                    }
                }
            }
        }
        throw new StubServer.ApiException(-1, "signature invalid");
    }

    /** A topic's or a reply's "user": the user's name, picture and type (0 when unknown). */
    static JsonObject author(JsonObject data, long userId) {
        JsonObject user = new JsonObject();
        user.addProperty("type", 0);
        user.addProperty("username", String.valueOf(userId));
        user.addProperty("picUrl", "");
        JsonArray users = data.getAsJsonArray("users");
        for (JsonElement element : users == null ? new JsonArray() : users) {
            JsonObject u = element.getAsJsonObject();
            if (u.get("id").getAsLong() == userId) {
                user.addProperty("type", u.has("type") ? u.get("type").getAsInt() : 0);
                user.addProperty("username", u.has("nickname") ? u.get("nickname").getAsString() : u.get("username").getAsString());
                user.addProperty("picUrl", u.has("picUrl") ? u.get("picUrl").getAsString() : "");
            }
        }
        return user;
    }

    /** The user's collects, newest first: page pageIndex (from 1) of pageSize. */
    private static List<JsonObject> collects(JsonObject data, long userId, int pageIndex, int pageSize) {
        List<JsonObject> mine = new ArrayList<>();
        for (JsonElement element : community(data).getAsJsonArray("collects")) {
            if (element.getAsJsonObject().get("userId").getAsLong() == userId) {
                mine.add(element.getAsJsonObject());
            }
        }
        mine.sort((a, b) -> Long.compare(b.get("collectTime").getAsLong(), a.get("collectTime").getAsLong()));
        int from = Math.min(mine.size(), Math.max(0, (pageIndex - 1) * pageSize));
        return mine.subList(from, Math.max(from, Math.min(mine.size(), from + pageSize)));
    }

    static JsonObject topic(JsonObject data, long topicId) throws StubServer.ApiException {
        for (JsonElement element : topics(data)) {
            if (element.getAsJsonObject().get("id").getAsLong() == topicId) {
                return element.getAsJsonObject();
            }
        }
        throw new StubServer.ApiException(-1, "topic " + topicId + " not found");
    }

    static JsonObject community(JsonObject data) {
        if (!data.has("community")) {
            JsonObject community = new JsonObject();
            community.addProperty("nextTopicId", 1);
            community.add("topics", new JsonArray());
            community.add("collects", new JsonArray());
            data.add("community", community);
        }
        return data.getAsJsonObject("community");
    }

    static JsonArray topics(JsonObject data) {
        return community(data).getAsJsonArray("topics");
    }

    static long optLong(StubServer.Request request, String name) {
        String value = request.params.get(name);
        try {
            return value == null || value.isEmpty() ? 0 : Long.parseLong(value.trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }
}
