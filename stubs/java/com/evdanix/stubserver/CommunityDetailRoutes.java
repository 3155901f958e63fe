// Part of the stand-in server (see StubServer): one topic of the class community (com.evdanix.community.api.CommunityApi
// under classbbs/topic/): liking, marking the same question, comments and replies in a comment's thread, deleting a
// topic or a follow-up question, a teacher opening / closing the discussion; the topic's and a reply thread's H5 pages
// (wap/classbbs.api/..., small HTML whose links are the app's hooks), the share page and seeded pictures. On
// server-data.json "communityDetail": its topics and replies join "community" at start, its forum moderators.
package com.evdanix.stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Date;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;

final class CommunityDetailRoutes {

    /** The state the client reads as "not allowed" and shows (DetailPresenter, TopicDetailPresenter). */
    private static final int REFUSED = 203;
    private static final int MAX_COMMENT = 2000;

    private CommunityDetailRoutes() {
    }

    static void register(final StubServer server) {
        final JsonObject data = server.data;
        JsonObject seed = data.getAsJsonObject("communityDetail");
        if (seed != null) {
            for (String key : new String[]{"topics", "replies", "sameQuestions"}) {
                if (seed.has(key)) {
                    for (JsonElement element : seed.getAsJsonArray(key)) {
                        list(data, key).add(element.deepCopy());
                    }
                }
            }
        }

        // Like a topic: once per user, the topic's count follows.
        server.route("/classbbs/topic/favour", request -> {
            long topicId = request.longParam("topicId");
            long userId = request.longParam("userId");
            synchronized (data) {
                JsonObject topic = topic(data, topicId);
                if (marked(data, "praises", topicId, userId)) {
                    throw new StubServer.ApiException(REFUSED, "already liked");
                }
                mark(data, "praises", topicId, userId);
                return String.valueOf(add(topic, "upNum", 1));
            }
        });

        // A student marks a question as the same question (同问): not one's own, once; the new count.
        server.route("/classbbs/topic/sameQuestion", request -> {
            long topicId = request.longParam("topicId");
            long userId = request.longParam("userId");
            synchronized (data) {
                JsonObject topic = topic(data, topicId);
                if (topic.get("type").getAsInt() != 1 || request.intParam("userType") != 0) {
                    throw new StubServer.ApiException(REFUSED, "only a student marks a question");
                }
                if (topic.get("creator").getAsLong() == userId) {
                    throw new StubServer.ApiException(REFUSED, "it is your own question");
                }
                if (marked(data, "sameQuestions", topicId, userId)) {
                    throw new StubServer.ApiException(REFUSED, "already marked");
                }
                mark(data, "sameQuestions", topicId, userId);
                return add(topic, "sameQuesNum", 1);
            }
        });

        // A comment on a topic (replyId 0) or a reply in a comment's thread; refused to students while the
        // discussion is closed.
        server.route("/classbbs/topic/postComment", request -> {
            long topicId = request.longParam("topicId");
            long replyId = request.longParam("replyId");
            long userId = request.longParam("userId");
            int userType = request.intParam("userType");
            String content = request.param("content").trim();
            if (content.isEmpty() || content.length() > MAX_COMMENT) {
                throw new StubServer.ApiException(REFUSED, "a comment has 1 to " + MAX_COMMENT + " characters");
            }
            synchronized (data) {
                JsonObject topic = topic(data, topicId);
                if (topic.get("allowReply").getAsInt() != 1 && !moderates(data, userType, userId, topic)) {
                    throw new StubServer.ApiException(REFUSED, "the discussion is closed");
                }
                long threadId = 0;
                if (replyId != 0) {
                    JsonObject parent = reply(data, replyId);
                    if (parent == null || parent.get("topicId").getAsLong() != topicId) {
                        throw new StubServer.ApiException(-1, "reply " + replyId + " not found");
                    }
                    threadId = num(parent, "threadId");
                }
                long id = 1;
                for (JsonElement element : list(data, "replies")) {
                    JsonObject r = element.getAsJsonObject();
                    id = Math.max(id, num(r, "id") + 1);
                }
                long now = System.currentTimeMillis();
                JsonObject row = new JsonObject();
                row.addProperty("id", id);
                row.addProperty("topicId", topicId);
                row.addProperty("replyId", replyId);
                row.addProperty("threadId", threadId == 0 ? id : threadId);
                row.addProperty("userId", userId);
                row.addProperty("userType", userType);
                row.addProperty("replyContent", content);
                row.addProperty("fullReplyTime", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA).format(new Date(now)));
                row.addProperty("createTime", now);
                row.addProperty("type", 0);
                list(data, "replies").add(row);
                add(topic, "replyNum", 1);
                return String.valueOf(id);
            }
        });

        // Delete a topic (post or question): its author or a moderator of its forum; what hangs on it goes too.
        server.route("/classbbs/topic/postCollect", request -> {
            long topicId = request.longParam("topicId");
            long userId = request.longParam("userId");
            synchronized (data) {
                JsonObject topic = topic(data, topicId);
                if (topic.get("creator").getAsLong() != userId && !moderates(data, request.intParam("userType"), userId, topic)) {
                    throw new StubServer.ApiException(REFUSED, "only the author or a teacher deletes it");
                }
                list(data, "topics").remove(topic);
                for (String key : new String[]{"collects", "praises", "sameQuestions", "replies"}) {
                    for (Iterator<JsonElement> it = list(data, key).iterator(); it.hasNext(); ) {
                        if (num(it.next().getAsJsonObject(), "topicId") == topicId) {
                            it.remove();
                        }
                    }
                }
                return String.valueOf(topicId);
            }
        });

        // Delete the last follow-up question (追问) of a question while it is unanswered: its asker.
        server.route("/classbbs/topic/reloadDetail", request -> {
            long bbsId = request.longParam("bbsId");
            long questionId = request.longParam("questionId");
            long userId = request.longParam("userId");
            synchronized (data) {
                for (JsonElement element : list(data, "topics")) {
                    JsonObject topic = element.getAsJsonObject();
                    JsonArray answers = topic.getAsJsonArray("answers");
                    if (topic.get("bbsId").getAsLong() != bbsId || answers == null) {
                        continue;
                    }
                    for (int i = 0; i < answers.size(); i++) {
                        JsonObject follow = answers.get(i).getAsJsonObject();
                        if (follow.get("id").getAsLong() != questionId || follow.get("kind").getAsInt() != 1) {
                            continue;
                        }
                        if (follow.get("userId").getAsLong() != userId) {
                            throw new StubServer.ApiException(REFUSED, "only its asker deletes a follow-up question");
                        }
                        if (i < answers.size() - 1) {
                            throw new StubServer.ApiException(REFUSED, "the follow-up question is answered");
                        }
                        answers.remove(i);
                        add(topic, "replyNum", -1);
                        JsonElement lastAdd = JsonNull.INSTANCE;
                        JsonElement lastAnswerToIt = JsonNull.INSTANCE;
                        for (JsonElement a : answers) {
                            JsonObject r = a.getAsJsonObject();
                            if (r.get("kind").getAsInt() == 1) {
                                lastAdd = r.get("id");
                                lastAnswerToIt = JsonNull.INSTANCE;
                            } else if (!lastAdd.isJsonNull() && lastAnswerToIt.isJsonNull()) {
                                lastAnswerToIt = r.get("id");
                            }
                        }
                        topic.add("lastAddQuesId", lastAdd);
                        topic.add("lastAnsAddQuesId", lastAnswerToIt);
                        return String.valueOf(questionId);
                    }
                }
                throw new StubServer.ApiException(-1, "follow-up question " + questionId + " not found");
            }
        });

        // A teacher (a moderator of the topic's forum) opens / closes its discussion.
        server.route("/classbbs/topic/postFavour", request -> allowReply(data, request, 1));
        server.route("/classbbs/topic/fetchFavourStatus", request -> allowReply(data, request, 0));

        // The topic's H5 page as PasteDetailActivity shows it (IntentUtils.getPasteDetailUrl).
        server.route("/wap/classbbs.api/topic", request -> {
            long topicId = request.longParam("topicId");
            long userId = request.longParam("userId");
            int ut = request.intParam("ut");
            synchronized (data) {
                JsonObject topic = find(data, topicId);
                if (topic == null) {
                    return page("帖子详情", "<p>该帖子已删除</p>");
                }
                boolean question = topic.get("type").getAsInt() == 1;
                StringBuilder body = new StringBuilder();
                body.append("<h1 id=\"title\">").append(esc(topic.get("title").getAsString())).append("</h1>\n");
                body.append("<p class=\"author\">").append(esc(name(data, topic.get("creator").getAsLong(), 0))).append("</p>\n");
                body.append("<div id=\"content\">").append(esc(text(topic.getAsJsonObject("topicContent").get("content").getAsString()))).append("</div>\n");
                List<String> imgs = new ArrayList<>();
                JsonArray imgList = new JsonArray();
                for (JsonElement img : topic.getAsJsonObject("topicContent").getAsJsonArray("imgs")) {
                    String url = img.getAsString().startsWith("http") ? img.getAsString() : server.url() + img.getAsString();
                    imgs.add(url);
                    imgList.add(url);
                }
                for (int i = 0; i < imgs.size(); i++) {
                    JsonObject show = new JsonObject();
                    show.addProperty("imgIndex", i + 1);
                    show.add("imgList", imgList);
                    body.append("<a class=\"img\" href=\"http://showdetailimg/").append(enc(show.toString())).append("\"><img src=\"")
                            .append(esc(imgs.get(i))).append("\"/></a>\n");
                }
                JsonArray answers = topic.getAsJsonArray("answers");
                if (question && answers != null) {
                    for (JsonElement a : answers) {
                        JsonObject r = a.getAsJsonObject();
                        boolean answer = r.get("kind").getAsInt() == 0;
                        body.append("<p class=\"").append(answer ? "answer" : "addquestion").append("\">")
                                .append(answer ? "老师回答：" : "追问：").append(esc(text(r.get("content").getAsString()))).append("</p>\n");
                    }
                }
                boolean answered = topic.has("answerId") && !topic.get("answerId").isJsonNull() && topic.get("answerId").getAsLong() != 0;
                if (question && answered && ut == 0 && topic.get("creator").getAsLong() == userId) {
                    body.append("<a id=\"questionclosely\" href=\"http://questionclosely\">追问</a>\n");
                }
                if (question && !answered && moderates(data, ut, userId, topic)) {
                    body.append("<a id=\"toanswer\" href=\"http://toanswer\">去回答</a>\n");
                }
                body.append("<p id=\"counts\">浏览 ").append(topic.get("viewNum").getAsInt())
                        .append(" · 点赞 ").append(topic.get("upNum").getAsInt())
                        .append(" · 收藏 ").append(topic.get("collectNum").getAsInt())
                        .append(" · 回复 ").append(topic.get("replyNum").getAsInt()).append("</p>\n<ul id=\"comments\">\n");
                for (JsonElement element : list(data, "replies")) {
                    JsonObject r = element.getAsJsonObject();
                    if (num(r, "topicId") != topicId || num(r, "replyId") != 0 || num(r, "threadId") == 0) {
                        continue;
                    }
                    int inThread = -1;
                    for (JsonElement other : list(data, "replies")) {
                        inThread += num(other.getAsJsonObject(), "threadId") == num(r, "id") ? 1 : 0;
                    }
                    body.append("<li>").append(comment(data, r)).append(" <a class=\"reply\" href=\"http://replydetail/")
                            .append(enc(hook(r))).append("\">回复 ").append(inThread).append("</a></li>\n");
                }
                body.append("</ul>\n");
                JsonObject copy = new JsonObject();
                copy.addProperty("copyUrl", server.url() + "classbbs/share/" + topic.get("type").getAsInt() + "?topicId=" + topicId);
                body.append("<a id=\"copyurl\" href=\"http://copyurldetail/").append(enc(copy.toString())).append("\">复制链接</a>\n");
                return page(question ? "问答详情" : "帖子详情", body.toString());
            }
        });

        // A comment's thread as ReplyDetailActivity shows it (IntentUtils.getReplyDetailUrl): the comment and
        // the replies in its thread, each with its reply hook.
        server.route("/wap/classbbs.api/reply", request -> {
            long replyId = request.longParam("replyId");
            synchronized (data) {
                JsonObject reply = reply(data, replyId);
                if (reply == null) {
                    return page("回复详情", "<p>该回复已删除</p>");
                }
                long threadId = num(reply, "threadId");
                StringBuilder body = new StringBuilder("<ul id=\"thread\">\n");
                for (JsonElement element : list(data, "replies")) {
                    JsonObject r = element.getAsJsonObject();
                    if (num(r, "threadId") == threadId) {
                        body.append("<li>").append(comment(data, r)).append(" <a class=\"reply\" href=\"http://replydetail/")
                                .append(enc(hook(r))).append("\">回复</a></li>\n");
                    }
                }
                return page("回复详情", body.append("</ul>\n").toString());
            }
        });

        // The page a shared or copied topic link opens (AppEnvironment.getTopicUrl("share/0|1?topicId=")).
        server.routePrefix("/classbbs/share/", request -> {
            synchronized (data) {
                JsonObject topic = find(data, request.longParam("topicId"));
                if (topic == null) {
                    return page("对啊网", "<p>该帖子已删除</p>");
                }
                return page(topic.get("title").getAsString(), "<h1>" + esc(topic.get("title").getAsString()) + "</h1>\n<div>"
                        + esc(text(topic.getAsJsonObject("topicContent").get("content").getAsString())) + "</div>");
            }
        });

        // A seeded picture of a topic.
        server.route("/classbbs/pic", request -> {
            JsonObject pictures = seed == null ? null : seed.getAsJsonObject("pictures");
            String name = request.param("name");
            if (pictures == null || !pictures.has(name)) {
                throw new StubServer.ApiException(-1, "no such picture");
            }
            return new StubServer.Raw("image/png", Base64.getDecoder().decode(pictures.get(name).getAsString()));
        });
    }

    /** This user's marks on a topic as the client reads them (isPraise, isSameQuestion); used by CommunityRoutes. */
    static void userState(JsonObject data, JsonObject copy, long userId) {
        long topicId = copy.get("id").getAsLong();
        copy.addProperty("isPraise", marked(data, "praises", topicId, userId) ? 1 : 0);
        copy.addProperty("isSameQuestion", marked(data, "sameQuestions", topicId, userId) ? 1 : 0);
        if (!copy.has("sameQuesNum")) {
            copy.addProperty("sameQuesNum", 0);
        }
    }

    private static String allowReply(JsonObject data, StubServer.Request request, int allow) throws StubServer.ApiException {
        long topicId = request.longParam("topicId");
        synchronized (data) {
            JsonObject topic = topic(data, topicId);
            if (!moderates(data, request.intParam("userType"), request.longParam("userId"), topic)) {
                throw new StubServer.ApiException(REFUSED, "only a teacher of this forum opens or closes its discussion");
            }
            topic.addProperty("allowReply", allow);
            return String.valueOf(allow);
        }
    }

    /** A teacher (user type 1) who moderates the topic's forum (classQa "managers" or "communityDetail" "moderators"). */
    private static boolean moderates(JsonObject data, int userType, long userId, JsonObject topic) {
        if (userType != 1) {
            return false;
        }
        for (JsonObject m : moderators(data)) {
            if (m.get("userId").getAsLong() == userId && m.get("bbsId").getAsLong() == topic.get("bbsId").getAsLong()) {
                return true;
            }
        }
        return false;
    }

    private static List<JsonObject> moderators(JsonObject data) {
        List<JsonObject> all = new ArrayList<>();
        for (String[] where : new String[][]{{"classQa", "managers"}, {"communityDetail", "moderators"}}) {
            JsonObject holder = data.getAsJsonObject(where[0]);
            if (holder != null && holder.has(where[1])) {
                for (JsonElement element : holder.getAsJsonArray(where[1])) {
                    all.add(element.getAsJsonObject());
                }
            }
        }
        return all;
    }

    /** A student's nickname (or user name), a teacher's moderator name. */
    private static String name(JsonObject data, long userId, int userType) {
        if (userType == 1) {
            for (JsonObject m : moderators(data)) {
                if (m.get("userId").getAsLong() == userId && m.has("username")) {
                    return m.get("username").getAsString();
                }
            }
            return "老师";
        }
        JsonArray users = data.getAsJsonArray("users");
        for (JsonElement element : users == null ? new JsonArray() : users) {
            JsonObject u = element.getAsJsonObject();
            if (u.get("id").getAsLong() == userId) {
                return u.has("nickname") && !u.get("nickname").isJsonNull() ? u.get("nickname").getAsString() : u.get("username").getAsString();
            }
        }
        return String.valueOf(userId);
    }

    private static String comment(JsonObject data, JsonObject r) {
        return "<span class=\"name\">" + esc(name(data, r.get("userId").getAsLong(), r.get("userType").getAsInt()))
                + "</span>：<span class=\"text\">" + esc(r.get("replyContent").getAsString()) + "</span>";
    }

    private static String hook(JsonObject r) {
        JsonObject hook = new JsonObject();
        hook.addProperty("replyId", r.get("id").getAsLong());
        hook.addProperty("typeId", 0);
        return hook.toString();
    }

    private static Object page(String title, String body) {
        String html = "<!DOCTYPE html>\n<html><head><meta charset=\"utf-8\"><title>" + esc(title) + "</title></head><body>\n"
                + body + "</body></html>\n";
        return new StubServer.Raw("text/html; charset=utf-8", html.getBytes(StandardCharsets.UTF_8));
    }

    /** Content without its image tags ("\t<img src=.../>\t"). */
    private static String text(String content) {
        return content.replaceAll("\\t<img [^>]*/>\\t", "").trim();
    }

    private static String esc(String s) {
        return s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;");
    }

    private static String enc(String s) {
        try {
            return URLEncoder.encode(s, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            throw new IllegalStateException(e);
        }
    }

    private static boolean marked(JsonObject data, String key, long topicId, long userId) {
        for (JsonElement element : list(data, key)) {
            JsonObject m = element.getAsJsonObject();
            if (m.get("topicId").getAsLong() == topicId && m.get("userId").getAsLong() == userId) {
                return true;
            }
        }
        return false;
    }

    private static void mark(JsonObject data, String key, long topicId, long userId) {
        JsonObject m = new JsonObject();
        m.addProperty("topicId", topicId);
        m.addProperty("userId", userId);
        list(data, key).add(m);
    }

    private static int add(JsonObject topic, String count, int by) {
        int value = (topic.has(count) && !topic.get(count).isJsonNull() ? topic.get(count).getAsInt() : 0) + by;
        topic.addProperty(count, value);
        return value;
    }

    /** A number field, 0 when absent (rows that other routes keep in the same lists). */
    private static long num(JsonObject row, String key) {
        return row.has(key) && !row.get(key).isJsonNull() ? row.get(key).getAsLong() : 0;
    }

    /** A comment or reply (a row of "replies" in a thread). */
    private static JsonObject reply(JsonObject data, long replyId) {
        for (JsonElement element : list(data, "replies")) {
            if (num(element.getAsJsonObject(), "id") == replyId && num(element.getAsJsonObject(), "threadId") != 0) {
                return element.getAsJsonObject();
            }
        }
        return null;
    }

    private static JsonObject find(JsonObject data, long topicId) {
        for (JsonElement element : list(data, "topics")) {
            if (element.getAsJsonObject().get("id").getAsLong() == topicId) {
                return element.getAsJsonObject();
            }
        }
        return null;
    }

    private static JsonObject topic(JsonObject data, long topicId) throws StubServer.ApiException {
        JsonObject topic = find(data, topicId);
        if (topic == null) {
            throw new StubServer.ApiException(-1, "topic " + topicId + " not found");
        }
        return topic;
    }

    /** An array of "community" (made when missing). */
    private static JsonArray list(JsonObject data, String key) {
        if (!data.has("community")) {
            JsonObject community = new JsonObject();
            community.addProperty("nextTopicId", 1);
            data.add("community", community);
        }
        JsonObject community = data.getAsJsonObject("community");
        if (!community.has(key)) {
            community.add(key, new JsonArray());
        }
        return community.getAsJsonArray(key);
    }
}
