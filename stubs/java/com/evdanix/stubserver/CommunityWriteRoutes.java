// Part of the stand-in server (see StubServer): writing in the class community (com.evdanix.community.api.CommunityApi,
// under classbbs/): editing a post, asking a question, a follow-up question, a teacher's answer and the edits of
// each (signed multipart; images kept in memory, their "\t<img_NAME>\t" tags in the content become
// "\t<img src=.../>\t"), and a user's lists: my posts and questions, my same-questions, my replies and the
// replies to me; on server-data.json "community" (the answers and follow-ups sit in each question's "answers").
package com.evdanix.stubserver;

import static com.evdanix.stubserver.CommunityRoutes.community;
import static com.evdanix.stubserver.CommunityRoutes.optLong;
import static com.evdanix.stubserver.CommunityRoutes.topic;
import static com.evdanix.stubserver.CommunityRoutes.topics;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

final class CommunityWriteRoutes {

    /** A reply row of "my replies" can be opened while its class answers questions: this long after it was written. */
    private static final long ANSWER_PERIOD = 180L * 24 * 3600 * 1000;
    private static final Pattern IMG = Pattern.compile("\\t<img src=\"(.*?)\"/>\\t");
    private static final int KIND_ANSWER = 0;
    private static final int KIND_ADD_QUESTION = 1;
    /** The uploaded images of posts, questions and answers, by key (publishing in CommunityRoutes keeps them here too). */
    static final Map<String, byte[]> IMAGES = new HashMap<>();

    private CommunityWriteRoutes() {
    }

    static void register(final StubServer server) {
        final JsonObject data = server.data;
        final Map<String, byte[]> images = IMAGES;

        // An edit of one's own post: title and content (with new images) replace the old.
        server.route("/classbbs/publish/editPost", request -> {
            CommunityRoutes.verifySignature(data, request);
            long tid = request.longParam("tid");
            long uid = request.longParam("uid");
            String title = request.param("tl").trim();
            String content = required(request, "content");
            if (title.isEmpty()) {
                throw new StubServer.ApiException(201, "title is required");
            }
            synchronized (data) {
                JsonObject topic = topic(data, tid);
                if (topic.get("type").getAsInt() != 0 || topic.get("creator").getAsLong() != uid) {
                    throw new StubServer.ApiException(203, "not the author of this post");
                }
                topic.addProperty("title", title);
                setContent(topic.getAsJsonObject("topicContent"), withImages(images, server.url(), request, content));
                return String.valueOf(tid);
            }
        });

        // A new question (type 1) in a forum.
        server.route("/classbbs/publish/postQuestion", request -> {
            CommunityRoutes.verifySignature(data, request);
            String content = required(request, "content");
            long creator = request.longParam("creator");
            synchronized (data) {
                JsonObject community = community(data);
                long id = community.get("nextTopicId").getAsLong();
                community.addProperty("nextTopicId", id + 1);
                JsonObject topic = new JsonObject();
                topic.addProperty("id", id);
                topic.addProperty("type", 1);
                topic.addProperty("title", request.params.containsKey("title") ? request.params.get("title") : "");
                topic.addProperty("source", request.params.containsKey("source") ? request.params.get("source") : "");
                topic.addProperty("creator", creator);
                topic.addProperty("creatorType", optLong(request, "creatorType"));
                topic.addProperty("bbsId", request.longParam("bbsId"));
                topic.addProperty("classId", optLong(request, "classId"));
                topic.addProperty("skuId", community.has("skuId") ? community.get("skuId").getAsLong() : 0);
                topic.addProperty("createTime", System.currentTimeMillis());
                for (String count : new String[]{"viewNum", "replyNum", "collectNum", "upNum", "sameQuesNum", "highlight"}) {
                    topic.addProperty(count, 0);
                }
                topic.addProperty("allowReply", 1);
                JsonObject topicContent = new JsonObject();
                setContent(topicContent, withImages(images, server.url(), request, content));
                topic.add("topicContent", topicContent);
                topic.add("answers", new JsonArray());
                topic.add("user", CommunityRoutes.author(data, creator));
                topics(data).add(topic);
                return String.valueOf(id);
            }
        });

        // The asker's follow-up question (追问) on an answered question.
        server.route("/classbbs/publish/postQuestionClosely", request -> {
            CommunityRoutes.verifySignature(data, request);
            String content = required(request, "content");
            long userId = request.longParam("replyUserId");
            synchronized (data) {
                JsonObject topic = topic(data, request.longParam("topicId"));
                if (topic.get("type").getAsInt() != 1 || topic.get("creator").getAsLong() != userId) {
                    throw new StubServer.ApiException(203, "only the asker follows up");
                }
                if (!has(topic, "answerId")) {
                    throw new StubServer.ApiException(203, "the question has no answer yet");
                }
                JsonObject reply = addReply(data, topic, KIND_ADD_QUESTION, userId, withImages(images, server.url(), request, content));
                topic.add("lastAddQuesId", reply.get("id"));
                topic.add("lastAnsAddQuesId", JsonNull.INSTANCE);
                return reply.get("id").getAsString();
            }
        });

        // A teacher's answer: the first becomes the question's answer; one after a follow-up answers it.
        server.route("/classbbs/publish/postAnswer", request -> {
            CommunityRoutes.verifySignature(data, request);
            String content = required(request, "content");
            long userId = request.longParam("replyUserId");
            synchronized (data) {
                JsonObject topic = topic(data, request.longParam("topicId"));
                if (topic.get("type").getAsInt() != 1) {
                    throw new StubServer.ApiException(203, "not a question");
                }
                JsonObject reply = addReply(data, topic, KIND_ANSWER, userId, withImages(images, server.url(), request, content));
                if (!has(topic, "answerId")) {
                    topic.add("answerId", reply.get("id"));
                    JsonObject answer = new JsonObject();
                    answer.addProperty("content", reply.get("content").getAsString());
                    topic.add("answer", answer);
                }
                topic.add("lastAnsId", reply.get("id"));
                if (has(topic, "lastAddQuesId") && !has(topic, "lastAnsAddQuesId")) {
                    topic.add("lastAnsAddQuesId", reply.get("id"));
                }
                return reply.get("id").getAsString();
            }
        });

        // An edit of one's question (tid), or of one's answer (qrId, as AnswerActitivty sends it).
        server.route("/classbbs/publish/editQuestion", request -> {
            CommunityRoutes.verifySignature(data, request);
            String content = required(request, "content");
            long uid = request.longParam("uid");
            synchronized (data) {
                JsonObject topic = topic(data, request.longParam("tid"));
                if (request.params.containsKey("qrId")) {
                    return editReply(images, server.url(), request, topic, request.longParam("qrId"), uid, content);
                }
                if (topic.get("type").getAsInt() != 1 || topic.get("creator").getAsLong() != uid) {
                    throw new StubServer.ApiException(203, "not the asker of this question");
                }
                setContent(topic.getAsJsonObject("topicContent"), withImages(images, server.url(), request, content));
                return String.valueOf(topic.get("id").getAsLong());
            }
        });

        // An edit of one's follow-up question.
        server.route("/classbbs/publish/editQuestionClosely", request -> {
            CommunityRoutes.verifySignature(data, request);
            String content = required(request, "content");
            synchronized (data) {
                JsonObject topic = topic(data, request.longParam("tid"));
                return editReply(images, server.url(), request, topic, request.longParam("qrId"), request.longParam("uid"), content);
            }
        });

        // A user's posts (type 0) or questions (type 1), newest first, the page before lastId.
        server.route("/classbbs/my/getMyPosts", request -> {
            long userId = request.longParam("userId");
            int type = request.intParam("type");
            List<JsonObject> found = new ArrayList<>();
            synchronized (data) {
                for (JsonElement element : topics(data)) {
                    JsonObject topic = element.getAsJsonObject();
                    if (topic.get("creator").getAsLong() == userId && topic.get("type").getAsInt() == type) {
                        found.add(topic.deepCopy());
                    }
                }
            }
            return page(found, request.longParam("lastId"), request.intParam("count"));
        });

        // The questions a user marked as the same question ("sameQuestions": topicId, userId).
        server.route("/classbbs/my/getMySameQuestions", request -> {
            long userId = request.longParam("userId");
            List<JsonObject> found = new ArrayList<>();
            synchronized (data) {
                JsonArray marks = community(data).getAsJsonArray("sameQuestions");
                for (JsonElement element : marks == null ? new JsonArray() : marks) {
                    JsonObject mark = element.getAsJsonObject();
                    if (mark.get("userId").getAsLong() == userId) {
                        found.add(topic(data, mark.get("topicId").getAsLong()).deepCopy());
                    }
                }
            }
            return page(found, request.longParam("lastId"), request.intParam("count"));
        });

        // The answers and follow-ups a user wrote / the ones others wrote on the user's topics.
        server.route("/classbbs/my/getMyReplies", request -> replies(data, request, true));
        server.route("/classbbs/my/getReplyMes", request -> replies(data, request, false));

        // An image of a question, an answer or an edited post, as it was uploaded.
        server.route("/classbbs/publish/img", request -> {
            byte[] bytes = images.get(request.param("key"));
            if (bytes == null) {
                throw new StubServer.ApiException(-1, "no such image");
            }
            return new StubServer.Raw("image/jpeg", bytes);
        });
    }

    private static String required(StubServer.Request request, String name) throws StubServer.ApiException {
        String value = request.params.get(name);
        if (value == null || value.trim().isEmpty()) {
            throw new StubServer.ApiException(201, name + " is required");
        }
        return value;
    }

    private static boolean has(JsonObject object, String name) {
        return object.has(name) && !object.get(name).isJsonNull() && object.get(name).getAsLong() != 0;
    }

    /**
     * The content with each uploaded image part's tag (or, without one, its end) given an image tag whose address
     * (absolute, from base: the edit screens keep "http" images and upload only the others) serves it.
     */
    static String withImages(Map<String, byte[]> images, String base, StubServer.Request request, String content) {
        List<String> names = new ArrayList<>(request.files.keySet());
        Collections.sort(names);
        for (String name : names) {
            if (!name.startsWith("img_")) {
                continue;
            }
            String key = images.size() + 1 + "_" + name.substring(4);
            images.put(key, request.files.get(name));
            String tag = "\t<" + name + ">\t";
            String image = "\t<img src=\"" + base + "classbbs/publish/img?key=" + key + "\"/>\t";
            // A question's text does not carry its images' tags: they follow the text.
            content = content.contains(tag) ? content.replace(tag, image) : content + image;
        }
        return content;
    }

    /**
     * Content, its text before the first image tag ("imgContent", which the edit screens show while the
     * tags after it stay), and the image addresses its tags name, in order.
     */
    static void setContent(JsonObject topicContent, String content) {
        topicContent.addProperty("content", content);
        int firstImage = content.indexOf("\t<img");
        topicContent.addProperty("imgContent", firstImage < 0 ? content : content.substring(0, firstImage));
        JsonArray imgs = new JsonArray();
        Matcher m = IMG.matcher(content);
        while (m.find()) {
            imgs.add(new JsonPrimitive(m.group(1)));
        }
        topicContent.add("imgs", imgs);
    }

    private static JsonObject addReply(JsonObject data, JsonObject topic, int kind, long userId, String content) {
        JsonObject community = community(data);
        long id = community.has("nextAnswerId") ? community.get("nextAnswerId").getAsLong() : 70001;
        community.addProperty("nextAnswerId", id + 1);
        JsonObject reply = new JsonObject();
        reply.addProperty("id", id);
        reply.addProperty("kind", kind);
        reply.addProperty("userId", userId);
        reply.addProperty("createTime", System.currentTimeMillis());
        setContent(reply, content);
        if (!topic.has("answers")) {
            topic.add("answers", new JsonArray());
        }
        topic.getAsJsonArray("answers").add(reply);
        topic.addProperty("replyNum", topic.get("replyNum").getAsInt() + 1);
        return reply;
    }

    private static String editReply(Map<String, byte[]> images, String base, StubServer.Request request, JsonObject topic,
                                    long qrId, long uid, String content) throws StubServer.ApiException {
        JsonArray answers = topic.getAsJsonArray("answers");
        for (JsonElement element : answers == null ? new JsonArray() : answers) {
            JsonObject reply = element.getAsJsonObject();
            if (reply.get("id").getAsLong() == qrId) {
                if (reply.get("userId").getAsLong() != uid) {
                    throw new StubServer.ApiException(203, "not the author of this reply");
                }
                setContent(reply, withImages(images, base, request, content));
                if (has(topic, "answerId") && topic.get("answerId").getAsLong() == qrId) {
                    topic.getAsJsonObject("answer").addProperty("content", reply.get("content").getAsString());
                }
                return String.valueOf(qrId);
            }
        }
        throw new StubServer.ApiException(-1, "reply " + qrId + " not found");
    }

    private static JsonArray replies(JsonObject data, StubServer.Request request, boolean mine) throws StubServer.ApiException {
        long userId = request.longParam("userId");
        List<JsonObject> rows = new ArrayList<>();
        synchronized (data) {
            for (JsonElement element : topics(data)) {
                JsonObject topic = element.getAsJsonObject();
                if (!topic.has("answers") || (!mine && topic.get("creator").getAsLong() != userId)) {
                    continue;
                }
                for (JsonElement a : topic.getAsJsonArray("answers")) {
                    JsonObject reply = a.getAsJsonObject();
                    long by = reply.get("userId").getAsLong();
                    if (mine ? by != userId : by == userId) {
                        continue;
                    }
                    rows.add(row(data, topic, reply.get("id").getAsLong(), by, reply.get("content").getAsString(),
                            reply.get("createTime").getAsLong()));
                }
            }
            // The comments on topics (community "replies", written by CommunityApi.postComment).
            JsonArray comments = community(data).getAsJsonArray("replies");
            for (JsonElement element : comments == null ? new JsonArray() : comments) {
                JsonObject comment = element.getAsJsonObject();
                if (!comment.has("topicId") || !comment.has("replyContent")) {
                    continue;
                }
                long by = comment.get("userId").getAsLong();
                JsonObject topic = topic(data, comment.get("topicId").getAsLong());
                if (mine ? by == userId : by != userId && topic.get("creator").getAsLong() == userId) {
                    rows.add(row(data, topic, comment.get("id").getAsLong(), by, comment.get("replyContent").getAsString(),
                            comment.get("createTime").getAsLong()));
                }
            }
        }
        return page(rows, request.longParam("lastId"), request.intParam("count"));
    }

    /** A row of "my replies" / "replies to me" (MyReplyBean, ReplyMeBean). */
    private static JsonObject row(JsonObject data, JsonObject topic, long id, long by, String content, long createTime) {
        JsonObject row = new JsonObject();
        row.addProperty("id", id);
        row.add("topicId", topic.get("id"));
        row.add("bbsId", topic.get("bbsId"));
        row.addProperty("classId", String.valueOf(topic.has("classId") ? topic.get("classId").getAsLong() : 0));
        row.addProperty("topicType", topic.get("type").getAsInt());
        row.add("topicTitle", topic.get("title"));
        row.add("topicContent", topic.getAsJsonObject("topicContent").get("content"));
        row.addProperty("content", content);
        row.addProperty("createTime", createTime);
        row.addProperty("closeDate", createTime + ANSWER_PERIOD);
        row.addProperty("replyUserId", by);
        row.add("replyUserName", CommunityRoutes.author(data, by).get("username"));
        row.addProperty("delType", 0);
        row.addProperty("type", 0);
        return row;
    }

    /** Newest first (by time, then id), those after the row lastId when it is above 0, at most count. */
    private static JsonArray page(List<JsonObject> rows, long lastId, int count) {
        Collections.sort(rows, new Comparator<JsonObject>() {
            @Override
            public int compare(JsonObject a, JsonObject b) {
                int byTime = Long.compare(b.get("createTime").getAsLong(), a.get("createTime").getAsLong());
                return byTime != 0 ? byTime : Long.compare(b.get("id").getAsLong(), a.get("id").getAsLong());
            }
        });
        int from = 0;
        for (int i = 0; lastId > 0 && i < rows.size(); i++) {
            if (rows.get(i).get("id").getAsLong() == lastId) {
                from = i + 1;
            }
        }
        JsonArray page = new JsonArray();
        for (int i = from; i < rows.size() && page.size() < count; i++) {
            page.add(rows.get(i));
        }
        return page;
    }
}
