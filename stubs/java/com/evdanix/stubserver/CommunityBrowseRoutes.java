// Part of the stand-in server (see StubServer): browsing the class community (CommunityApi under classbbs/):
// a class's forum with its counts and close date, its sub-forums, the pinned topics, a sub-forum's topics,
// the featured, best-solution, new Q&A and most-viewed lists, the class notice (a click is counted and the
// notice is then read) and the advert, with the notice and advert pages; data "communityForums", the topics
// of "community" with their answers.
package com.evdanix.stubserver;

import static com.evdanix.stubserver.CommunityRoutes.optLong;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

final class CommunityBrowseRoutes {

    /** Which topics a list holds. */
    private interface Filter {
        boolean keep(JsonObject data, JsonObject topic);
    }

    private static final Comparator<JsonObject> NEWEST = (a, b) -> Long.compare(b.get("id").getAsLong(), a.get("id").getAsLong());

    private static final Comparator<JsonObject> MOST_VIEWED = (a, b) -> a.get("viewNum").getAsInt() != b.get("viewNum").getAsInt()
            ? Integer.compare(b.get("viewNum").getAsInt(), a.get("viewNum").getAsInt()) : NEWEST.compare(a, b);

    private CommunityBrowseRoutes() {
    }

    static void register(final StubServer server) {
        final JsonObject data = server.data;

        // The forum of a class, for a member (student) or a manager (teacher) of it; a hidden forum
        // answers -2 (community not open). Its question and article counts come from its topics.
        server.route("/classbbs/bbs/getClassBbs", request -> {
            long classId = request.longParam("classId");
            long userId = request.longParam("userId");
            int userType = request.intParam("userType");
            synchronized (data) {
                JsonObject forum = find(array(data, "forums"), "classId", classId, "class " + classId + " has no forum");
                if (!belongs(data, classId, userId, userType)) {
                    throw new StubServer.ApiException(-1, "user " + userId + " is not in class " + classId);
                }
                if (forum.get("isShow").getAsInt() != 1) {
                    throw new StubServer.ApiException(-2, "community of class " + classId + " is not open");
                }
                JsonObject answer = forum.deepCopy();
                int questions = 0;
                int articles = 0;
                for (JsonObject topic : topics(data)) {
                    if (topic.get("bbsId").getAsLong() == forum.get("id").getAsLong()) {
                        questions += topic.get("type").getAsInt() == 1 ? 1 : 0;
                        articles += topic.get("type").getAsInt() == 0 ? 1 : 0;
                    }
                }
                answer.addProperty("quesNum", questions);
                answer.addProperty("articleNum", articles);
                return answer;
            }
        });

        // The sub-forums of a forum, each with the number of its questions.
        server.route("/classbbs/bbs/getChildsBbs", request -> {
            long bbsId = request.longParam("bbsId");
            synchronized (data) {
                JsonArray children = new JsonArray();
                for (JsonElement element : array(data, "childForums")) {
                    JsonObject child = element.getAsJsonObject();
                    if (child.get("bbsId").getAsLong() != bbsId) {
                        continue;
                    }
                    int questions = 0;
                    for (JsonObject topic : topics(data)) {
                        questions += topic.get("type").getAsInt() == 1 && childOf(topic) == child.get("id").getAsLong() ? 1 : 0;
                    }
                    JsonObject row = child.deepCopy();
                    row.addProperty("quesNum", questions);
                    children.add(row);
                }
                return children;
            }
        });

        // Pinned topics of a forum (childBbsId absent or 0) or of one sub-forum.
        server.route("/classbbs/topic/getTopTopics", request -> {
            long bbsId = request.longParam("bbsId");
            long childBbsId = optLong(request, "childBbsId");
            long userId = request.longParam("userId");
            synchronized (data) {
                JsonArray pinned = new JsonArray();
                for (JsonElement element : array(data, "pinned")) {
                    JsonObject pin = element.getAsJsonObject();
                    if (pin.get("bbsId").getAsLong() == bbsId && pin.get("childBbsId").getAsLong() == childBbsId) {
                        pinned.add(forUser(data, topic(data, pin.get("topicId").getAsLong()), userId));
                    }
                }
                return pinned;
            }
        });

        // A sub-forum's topics, newest first, after lastTopicId.
        server.route("/classbbs/topic/getHomeTopics", request -> afterLast(data, request, (d, topic) -> true));
        // 精选: the featured (highlighted) topics, newest first.
        server.route("/classbbs/topic/getChoiceTopics", request -> afterLast(data, request,
                (d, topic) -> topic.get("highlight").getAsInt() == 1));
        // 新问答: the questions, newest first.
        server.route("/classbbs/topic/getQuestionAnswerTopics", request -> afterLast(data, request,
                (d, topic) -> topic.get("type").getAsInt() == 1));
        // 优解答: the questions that have an answer, newest first, by page.
        server.route("/classbbs/topic/getSolutionTopics", request -> byPage(data, request,
                (d, topic) -> topic.get("type").getAsInt() == 1 && firstAnswer(topic) != null, NEWEST));
        // 他们在看: the most viewed topics first, by page.
        server.route("/classbbs/topic/getWatchTopics", request -> byPage(data, request, (d, topic) -> true, MOST_VIEWED));

        // The newest notice of a class that the user has not opened yet (none: no resInfo).
        server.route("/classbbs/bbs/getNotice", request -> {
            long classId = request.longParam("classId");
            long userId = request.longParam("userId");
            synchronized (data) {
                JsonObject newest = null;
                for (JsonElement element : array(data, "notices")) {
                    JsonObject notice = element.getAsJsonObject();
                    if (notice.get("classId").getAsLong() == classId && !notice.getAsJsonArray("clickedBy").contains(new JsonPrimitive(userId))
                            && (newest == null || notice.get("createTime").getAsLong() > newest.get("createTime").getAsLong())) {
                        newest = notice;
                    }
                }
                if (newest == null) {
                    return null;
                }
                JsonObject answer = newest.deepCopy();
                answer.remove("clickedBy");
                return answer;
            }
        });

        // A community event of a user: type 1, the user opened notice noticeId of the class. The notice's
        // click count goes up once per user, and it is no longer offered to that user.
        server.route("/classbbs/bbs/getBbsConfig", request -> {
            long userId = request.longParam("userId");
            int type = request.intParam("type");
            long noticeId = request.longParam("noticeId");
            long classId = request.longParam("classId");
            if (type != 1) {
                throw new StubServer.ApiException(-1, "unknown community event " + type);
            }
            synchronized (data) {
                JsonObject notice = find(array(data, "notices"), "id", noticeId, "notice " + noticeId + " not found");
                if (notice.get("classId").getAsLong() != classId) {
                    throw new StubServer.ApiException(-1, "notice " + noticeId + " is not of class " + classId);
                }
                JsonArray clickedBy = notice.getAsJsonArray("clickedBy");
                if (!clickedBy.contains(new JsonPrimitive(userId))) {
                    clickedBy.add(userId);
                    notice.addProperty("clickNum", notice.get("clickNum").getAsInt() + 1);
                }
                return String.valueOf(notice.get("clickNum").getAsInt());
            }
        });

        // The advert of a course at a place of the page; its link is its page on this server.
        server.route("/classbbs/bbs/getAd", request -> {
            long skuId = request.longParam("skuId");
            int position = request.intParam("adPosition");
            synchronized (data) {
                for (JsonElement element : array(data, "ads")) {
                    JsonObject ad = element.getAsJsonObject();
                    if (ad.get("skuId").getAsLong() == skuId && ad.get("adPosition").getAsInt() == position) {
                        JsonObject answer = new JsonObject();
                        answer.addProperty("adImgUrl", ad.get("adImgUrl").getAsString());
                        answer.addProperty("adLink", server.url() + "wap/community/ad?id=" + ad.get("id").getAsLong());
                        return answer;
                    }
                }
                return null;
            }
        });

        // The notice page that the notice detail opens, and the advert's page.
        server.route("/wap/community/notice", request -> {
            long id = request.longParam("pageTypeId");
            synchronized (data) {
                return page(find(array(data, "notices"), "id", id, "notice " + id + " not found"));
            }
        });
        server.route("/wap/community/ad", request -> {
            long id = request.longParam("id");
            synchronized (data) {
                return page(find(array(data, "ads"), "id", id, "advert " + id + " not found"));
            }
        });
    }

    /** Topics of the forum (and sub-forum) that the filter keeps, newest first, the page after lastTopicId. */
    private static JsonArray afterLast(JsonObject data, StubServer.Request request, Filter filter) throws StubServer.ApiException {
        long lastTopicId = request.longParam("lastTopicId");
        List<JsonObject> found = select(data, request, filter, NEWEST);
        JsonArray page = new JsonArray();
        int count = request.intParam("count");
        for (JsonObject topic : found) {
            if (page.size() < count && (lastTopicId <= 0 || topic.get("id").getAsLong() < lastTopicId)) {
                page.add(forUser(data, topic, request.longParam("userId")));
            }
        }
        return page;
    }

    /** Topics of the forum (and sub-forum) that the filter keeps, in that order, page by page from 1. */
    private static JsonArray byPage(JsonObject data, StubServer.Request request, Filter filter, Comparator<JsonObject> order)
            throws StubServer.ApiException {
        int count = request.intParam("count");
        int from = Math.max(0, (request.intParam("page") - 1) * count);
        List<JsonObject> found = select(data, request, filter, order);
        JsonArray page = new JsonArray();
        for (int i = from; i < found.size() && i < from + count; i++) {
            page.add(forUser(data, found.get(i), request.longParam("userId")));
        }
        return page;
    }

    private static List<JsonObject> select(JsonObject data, StubServer.Request request, Filter filter, Comparator<JsonObject> order)
            throws StubServer.ApiException {
        long bbsId = request.longParam("bbsId");
        long childBbsId = optLong(request, "childBbsId");
        List<JsonObject> found = new ArrayList<>();
        synchronized (data) {
            for (JsonObject topic : topics(data)) {
                if (topic.get("bbsId").getAsLong() == bbsId && (childBbsId <= 0 || childOf(topic) == childBbsId)
                        && filter.keep(data, topic)) {
                    found.add(topic);
                }
            }
        }
        Collections.sort(found, order);
        return found;
    }

    /** A copy of the topic with this user's collect state and, for an answered question, its first answer. */
    private static JsonObject forUser(JsonObject data, JsonObject topic, long userId) {
        JsonObject copy = topic.deepCopy();
        int collected = 0;
        JsonArray collects = data.getAsJsonObject("community").getAsJsonArray("collects");
        for (JsonElement element : collects == null ? new JsonArray() : collects) {
            JsonObject c = element.getAsJsonObject();
            collected |= c.get("topicId").getAsLong() == topic.get("id").getAsLong() && c.get("userId").getAsLong() == userId ? 1 : 0;
        }
        copy.addProperty("isCollect", collected);
        copy.addProperty("isPraise", 0);
        JsonObject answer = firstAnswer(topic);
        if (answer != null) {
            copy.addProperty("answerId", answer.get("id").getAsLong());
            JsonObject content = new JsonObject();
            content.addProperty("content", answer.get("content").getAsString());
            copy.add("answer", content);
        }
        return copy;
    }

    /**
     * The earliest answer (not to a follow-up question) given to a question, or null: its first reply, as a
     * follow-up question only comes after an answer.
     */
    private static JsonObject firstAnswer(JsonObject topic) {
        JsonArray answers = topic.getAsJsonArray("answers");
        return answers == null || answers.size() == 0 ? null : answers.get(0).getAsJsonObject();
    }

    /** A student of the class (banji members) or, for a teacher, a manager of its forum (classQa managers). */
    private static boolean belongs(JsonObject data, long classId, long userId, int userType) {
        JsonArray people = userType == 1
                ? (data.has("classQa") ? data.getAsJsonObject("classQa").getAsJsonArray("managers") : null)
                : (data.has("banji") ? data.getAsJsonObject("banji").getAsJsonArray("members") : null);
        for (JsonElement element : people == null ? new JsonArray() : people) {
            JsonObject person = element.getAsJsonObject();
            if (person.get("classId").getAsLong() == classId && person.get("userId").getAsLong() == userId) {
                return true;
            }
        }
        return false;
    }

    private static StubServer.Raw page(JsonObject item) {
        String html = "<html><head><meta charset=\"utf-8\"><title>" + item.get("title").getAsString() + "</title></head><body><h3>"
                + item.get("title").getAsString() + "</h3><p>" + item.get("content").getAsString() + "</p></body></html>";
        return new StubServer.Raw("text/html; charset=utf-8", html.getBytes(StandardCharsets.UTF_8));
    }

    private static long childOf(JsonObject topic) {
        return topic.has("childBbsId") ? topic.get("childBbsId").getAsLong() : 0;
    }

    private static JsonObject topic(JsonObject data, long id) throws StubServer.ApiException {
        for (JsonObject topic : topics(data)) {
            if (topic.get("id").getAsLong() == id) {
                return topic;
            }
        }
        throw new StubServer.ApiException(-1, "topic " + id + " not found");
    }

    private static List<JsonObject> topics(JsonObject data) {
        List<JsonObject> topics = new ArrayList<>();
        for (JsonElement element : data.getAsJsonObject("community").getAsJsonArray("topics")) {
            topics.add(element.getAsJsonObject());
        }
        return topics;
    }

    private static JsonArray array(JsonObject data, String name) {
        return data.getAsJsonObject("communityForums").getAsJsonArray(name);
    }

    private static JsonObject find(JsonArray list, String key, long value, String missing) throws StubServer.ApiException {
        for (JsonElement element : list) {
            if (element.getAsJsonObject().get(key).getAsLong() == value) {
                return element.getAsJsonObject();
            }
        }
        throw new StubServer.ApiException(-1, missing);
    }
}
