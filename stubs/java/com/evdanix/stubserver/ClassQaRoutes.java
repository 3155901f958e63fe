// Part of the stand-in server (see StubServer): a class's questions for its teachers (CommunityApi under
// classbbs/question/): the classes a teacher manages with their question counts, the waiting and answered
// questions of a class, and one question with the teacher's answers. The questions are the class forum's
// question topics (data "community") and their follow-up questions; follow-ups and answers are the topic's
// "answers", which the app writes (CommunityWriteRoutes); managers are on server-data.json "classQa". In these
// requests "classId" names the class forum (its bbsId), the value that the app's question pages carry as "bid".
package com.evdanix.stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

final class ClassQaRoutes {

    private ClassQaRoutes() {
    }

    static void register(final StubServer server) {
        final JsonObject data = server.data;

        // The classes whose forum the teacher (categoryId, the admin id) manages, each with its number
        // of questions and of questions still waiting for an answer; page 1 holds them all.
        server.route("/classbbs/question/getAnswerList", request -> {
            long teacherId = request.longParam("categoryId");
            int page = request.intParam("page");
            JsonArray result = new JsonArray();
            if (page > 1) {
                return result;
            }
            synchronized (data) {
                for (JsonElement element : classQa(data).getAsJsonArray("managers")) {
                    JsonObject manager = element.getAsJsonObject();
                    if (manager.get("userId").getAsLong() != teacherId) {
                        continue;
                    }
                    long classId = manager.get("classId").getAsLong();
                    int all = 0;
                    int waiting = 0;
                    for (JsonObject question : questions(data, manager.get("bbsId").getAsLong())) {
                        all++;
                        if (answer(data, question) == null) {
                            waiting++;
                        }
                    }
                    JsonObject row = new JsonObject();
                    row.addProperty("bbsId", manager.get("bbsId").getAsLong());
                    row.addProperty("bbsName", manager.get("bbsName").getAsString());
                    row.addProperty("classId", classId);
                    row.addProperty("quesNum", all);
                    row.addProperty("noAnsNum", waiting);
                    result.add(row);
                }
            }
            return result;
        });

        // A page of a class forum's questions: state 0 those without an answer (oldest asked first), state 1
        // the answered ones (latest answer first).
        server.route("/classbbs/question/getQuestions", request -> {
            long bbsId = request.longParam("classId");
            final int state = request.intParam("state");
            int count = request.intParam("count");
            int page = request.intParam("page");
            if (state != 0 && state != 1) {
                throw new StubServer.ApiException(-1, "bad parameter state");
            }
            synchronized (data) {
                List<JsonObject> rows = new ArrayList<>();
                for (JsonObject question : questions(data, bbsId)) {
                    JsonObject answer = answer(data, question);
                    if ((answer == null) == (state == 0)) {
                        JsonObject row = question.deepCopy();
                        row.addProperty("sortDate", answer == null ? question.get("sortDate").getAsLong()
                                : answer.get("createTime").getAsLong());
                        rows.add(row);
                    }
                }
                Collections.sort(rows, new Comparator<JsonObject>() {
                    @Override
                    public int compare(JsonObject a, JsonObject b) {
                        int order = Long.compare(a.get("sortDate").getAsLong(), b.get("sortDate").getAsLong());
                        return state == 0 ? order : -order;
                    }
                });
                JsonArray result = new JsonArray();
                int from = Math.max(0, (page - 1) * count);
                for (int i = from; i < rows.size() && i < from + count; i++) {
                    result.add(rows.get(i));
                }
                return result;
            }
        });

        // One question topic of the class forum with the answers that the given user (a teacher) wrote to it, the
        // latest first; answerId is the id of that latest one (0 without one).
        server.route("/classbbs/question/getHomePageTopic", request -> {
            long bbsId = request.longParam("classId");
            long userId = request.longParam("userId");
            long topicId = request.longParam("topicId");
            synchronized (data) {
                JsonObject topic = null;
                for (JsonElement element : community(data).getAsJsonArray("topics")) {
                    JsonObject t = element.getAsJsonObject();
                    if (t.get("id").getAsLong() == topicId && t.get("type").getAsInt() == 1
                            && t.get("bbsId").getAsLong() == bbsId) {
                        topic = t.deepCopy();
                    }
                }
                if (topic == null) {
                    throw new StubServer.ApiException(-1, "question " + topicId + " not found");
                }
                JsonArray answers = new JsonArray();
                long answerId = 0;
                List<JsonObject> replies = replies(topic);
                for (int i = replies.size() - 1; i >= 0; i--) {
                    JsonObject a = replies.get(i);
                    if (a.get("kind").getAsInt() == 0 && a.get("userId").getAsLong() == userId) {
                        JsonObject row = new JsonObject();
                        row.addProperty("content", a.get("content").getAsString());
                        row.addProperty("imgContent", a.get("imgContent").getAsString());
                        row.add("imgs", a.get("imgs"));
                        answers.add(row);
                        if (answerId == 0) {
                            answerId = a.get("id").getAsLong();
                        }
                    }
                }
                topic.addProperty("answerId", answerId);
                topic.add("answers", answers);
                return topic;
            }
        });
    }

    /**
     * The questions of a class forum as QuestionTieBean rows: each question topic in it (quesId 0,
     * no content), and each follow-up question on one of them (its quesId and content).
     */
    private static List<JsonObject> questions(JsonObject data, long bbsId) {
        List<JsonObject> rows = new ArrayList<>();
        for (JsonElement element : community(data).getAsJsonArray("topics")) {
            JsonObject topic = element.getAsJsonObject();
            if (topic.get("type").getAsInt() != 1 || topic.get("bbsId").getAsLong() != bbsId) {
                continue;
            }
            rows.add(row(topic, 0, null, topic.get("createTime").getAsLong(), topic.get("user")));
            for (JsonObject follow : replies(topic)) {
                if (follow.get("kind").getAsInt() == 1) {
                    rows.add(row(topic, follow.get("id").getAsLong(), follow.get("content").getAsString(),
                            follow.get("createTime").getAsLong(), user(data, follow.get("userId").getAsLong())));
                }
            }
        }
        return rows;
    }

    /** The answers and follow-up questions of a question topic, in the order written. */
    private static List<JsonObject> replies(JsonObject topic) {
        List<JsonObject> replies = new ArrayList<>();
        JsonArray answers = topic.getAsJsonArray("answers");
        for (JsonElement element : answers == null ? new JsonArray() : answers) {
            replies.add(element.getAsJsonObject());
        }
        return replies;
    }

    private static JsonObject row(JsonObject topic, long quesId, String content, long date, JsonElement user) {
        JsonObject row = new JsonObject();
        row.addProperty("id", topic.get("id").getAsLong());
        row.addProperty("quesId", quesId);
        row.addProperty("bbsId", topic.get("bbsId").getAsLong());
        row.addProperty("title", topic.get("title").getAsString());
        if (content != null) {
            row.addProperty("content", content);
        }
        row.addProperty("sortDate", date);
        row.addProperty("sameQuesNum", topic.has("sameQuesNum") ? topic.get("sameQuesNum").getAsInt() : 0);
        JsonObject asker = new JsonObject();
        JsonObject source = user != null && user.isJsonObject() ? user.getAsJsonObject() : new JsonObject();
        asker.addProperty("username", source.has("username") ? source.get("username").getAsString() : "");
        asker.addProperty("picUrl", source.has("picUrl") ? source.get("picUrl").getAsString() : "");
        row.add("user", asker);
        return row;
    }

    /**
     * The answer to a question row (topic id and quesId), or null: the first answer written after the question
     * (quesId 0) or after that follow-up, before the next follow-up.
     */
    private static JsonObject answer(JsonObject data, JsonObject question) {
        for (JsonElement element : community(data).getAsJsonArray("topics")) {
            if (element.getAsJsonObject().get("id").getAsLong() != question.get("id").getAsLong()) {
                continue;
            }
            long asked = 0;
            for (JsonObject reply : replies(element.getAsJsonObject())) {
                if (reply.get("kind").getAsInt() == 1) {
                    asked = reply.get("id").getAsLong();
                } else if (asked == question.get("quesId").getAsLong()) {
                    return reply;
                }
            }
        }
        return null;
    }

    private static JsonObject user(JsonObject data, long userId) {
        JsonObject user = new JsonObject();
        JsonArray users = data.getAsJsonArray("users");
        if (users != null) {
            for (JsonElement element : users) {
                JsonObject u = element.getAsJsonObject();
                if (u.get("id").getAsLong() == userId) {
                    user.addProperty("username", u.has("nickname") ? u.get("nickname").getAsString() : u.get("username").getAsString());
                    user.addProperty("picUrl", u.has("picUrl") && !u.get("picUrl").isJsonNull() ? u.get("picUrl").getAsString() : "");
                }
            }
        }
        return user;
    }

    private static JsonObject classQa(JsonObject data) {
        if (!data.has("classQa")) {
            JsonObject classQa = new JsonObject();
            classQa.add("managers", new JsonArray());
            data.add("classQa", classQa);
        }
        return data.getAsJsonObject("classQa");
    }

    private static JsonObject community(JsonObject data) {
        if (!data.has("community")) {
            JsonObject community = new JsonObject();
            community.add("topics", new JsonArray());
            data.add("community", community);
        }
        return data.getAsJsonObject("community");
    }
}
