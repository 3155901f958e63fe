// Part of the stand-in server (see StubServer): class homework (作业) and sit-in classes (旁听).
// Under ketang/: the sit-in classes of a class type (ClassService.getSitInOnClasses: running ones in
// classIn, ended ones in classEnd). Under ntiku/ (question bank envelope {"status":200,...}): the
// homework papers of a class with the user's state and right rate on each (QbankApi.getHomeworkPapers),
// read from the user's attempts that QbankRoutes keeps (qbank.userPapers).
// Data: "work" classes (sit-in classes {classId, classNo, title, classTypeId, skuId, teacher,
// startDate/endDate "yyyy-MM-dd", classScheduleId = the lesson a sit-in starts at}), lessons (the sit-in
// classes' lessons, joined to "schedule".lessons at start so the schedule routes serve them) and
// homeworks {classId, sectionId = lesson id, paperId = question-bank paper}; a lesson with a homework is
// marked useWork/saveWork "1" at start, as the lesson lists send it.
package com.evdanix.stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.nio.charset.StandardCharsets;
import java.text.ParseException;
import java.text.SimpleDateFormat;

final class WorkRoutes {

    /** Paper states of an attempt (as QbankRoutes keeps them): saved in progress, handed in. */
    private static final int STATE_NEW = 0;
    private static final int STATE_DONE = 100;

    private WorkRoutes() {
    }

    static void register(final StubServer server) {
        final JsonObject data = server.data;
        joinLessons(data);
        // The question bank opens a homework by its lesson (homeworkKey), so it keeps the same list.
        data.getAsJsonObject("qbank").add("homeworks", list(data, "homeworks"));

        // 旁听班级: the other classes of the same class type; running (not ended today) in classIn,
        // ended in classEnd, each with its teacher, start day and the lesson a sit-in starts at.
        server.route("/ketang/classes/getSitInOnClasses", request -> {
            int classTypeId = request.intParam("classTypeId");
            int classId = request.intParam("classId");
            request.longParam("startDate");
            synchronized (data) {
                JsonArray running = new JsonArray();
                JsonArray ended = new JsonArray();
                long now = System.currentTimeMillis();
                for (JsonElement element : list(data, "classes")) {
                    JsonObject clazz = element.getAsJsonObject();
                    if (clazz.get("classTypeId").getAsInt() != classTypeId || clazz.get("classId").getAsInt() == classId) {
                        continue;
                    }
                    JsonObject item = new JsonObject();
                    item.add("classId", clazz.get("classId"));
                    item.add("classNo", clazz.get("classNo"));
                    item.add("classScheduleId", clazz.get("classScheduleId"));
                    item.add("username", clazz.get("teacher"));
                    item.add("classDate", clazz.get("startDate"));
                    (day(clazz, "endDate") + 24L * 3600 * 1000 > now ? running : ended).add(item);
                }
                JsonObject answer = new JsonObject();
                answer.add("classIn", running);
                answer.add("classEnd", ended);
                return answer;
            }
        });

        // 作业列表 ("a" class id, "b" user id, "c" sku id): one paper per homework section, with the
        // state of the user's last attempt on its paper (0 none yet, 2 saved, 100 handed in) and, once
        // handed in, the right rate in whole percent.
        server.route("/ntiku/app/homework/paper/list", request -> {
            JsonObject body = body(request);
            if (!body.has("a") || !body.has("b")) {
                return envelope(1005, "missing class or user", JsonNull.INSTANCE);
            }
            int classId = body.get("a").getAsInt();
            int userId = body.get("b").getAsInt();
            synchronized (data) {
                JsonObject qbank = data.getAsJsonObject("qbank");
                JsonArray papers = new JsonArray();
                for (JsonElement element : list(data, "homeworks")) {
                    JsonObject homework = element.getAsJsonObject();
                    if (homework.get("classId").getAsInt() != classId) {
                        continue;
                    }
                    int paperId = homework.get("paperId").getAsInt();
                    JsonObject last = null;
                    for (JsonElement a : qbank.getAsJsonArray("userPapers")) {
                        JsonObject attempt = a.getAsJsonObject();
                        if (attempt.get("userId").getAsInt() == userId && attempt.get("paperId").getAsInt() == paperId) {
                            last = attempt;
                        }
                    }
                    int state = last == null ? STATE_NEW : last.get("paperState").getAsInt();
                    long rate = 0;
                    if (state == STATE_DONE) {
                        int titles = titleCount(qbank, paperId);
                        rate = titles == 0 ? 0 : Math.round(last.get("rightNumber").getAsInt() * 100.0 / titles);
                    }
                    JsonObject paper = new JsonObject();
                    paper.add("sectionId", homework.get("sectionId"));
                    paper.addProperty("paperState", state);
                    paper.addProperty("rightRate", String.valueOf(rate));
                    papers.add(paper);
                }
                JsonObject answer = new JsonObject();
                answer.add("homeWorks", papers);
                return envelope(200, null, answer);
            }
        });
    }

    /**
     * The paper key a homework opens with (QbankRoutes, title type 3): the user's last attempt on the
     * homework paper of that lesson of the class (a saved one goes on, a handed-in one shows its
     * report), else the paper itself; a lesson without homework keeps its key.
     */
    static String homeworkKey(JsonObject qbank, int userId, String classId, String sectionId) {
        JsonArray homeworks = qbank.getAsJsonArray("homeworks");
        if (homeworks == null) {
            return sectionId;
        }
        for (JsonElement element : homeworks) {
            JsonObject homework = element.getAsJsonObject();
            if (homework.get("classId").getAsString().equals(classId) && homework.get("sectionId").getAsString().equals(sectionId)) {
                int paperId = homework.get("paperId").getAsInt();
                String key = String.valueOf(paperId);
                for (JsonElement a : qbank.getAsJsonArray("userPapers")) {
                    JsonObject attempt = a.getAsJsonObject();
                    if (attempt.get("userId").getAsInt() == userId && attempt.get("paperId").getAsInt() == paperId) {
                        key = attempt.get("userPaperId").getAsString();
                    }
                }
                return key;
            }
        }
        return sectionId;
    }

    /** Adds the sit-in classes' lessons to the schedule's lessons and marks the lessons with homework. */
    private static void joinLessons(JsonObject data) {
        JsonObject schedule = data.getAsJsonObject("schedule");
        if (schedule == null) {
            schedule = new JsonObject();
            data.add("schedule", schedule);
        }
        if (schedule.getAsJsonArray("lessons") == null) {
            schedule.add("lessons", new JsonArray());
        }
        JsonArray lessons = schedule.getAsJsonArray("lessons");
        for (JsonElement lesson : list(data, "lessons")) {
            lessons.add(lesson.deepCopy());
        }
        for (JsonElement element : list(data, "homeworks")) {
            JsonObject homework = element.getAsJsonObject();
            for (JsonElement l : lessons) {
                JsonObject lesson = l.getAsJsonObject();
                if (lesson.get("id").getAsLong() == homework.get("sectionId").getAsLong()) {
                    lesson.addProperty("useWork", "1");
                    lesson.addProperty("saveWork", "1");
                }
            }
        }
    }

    private static int titleCount(JsonObject qbank, int paperId) {
        for (JsonElement p : qbank.getAsJsonArray("papers")) {
            JsonObject paper = p.getAsJsonObject();
            if (paper.get("paperId").getAsInt() == paperId) {
                int count = 0;
                for (JsonElement group : paper.getAsJsonArray("titleGroups")) {
                    count += group.getAsJsonObject().getAsJsonArray("titles").size();
                }
                return count;
            }
        }
        return 0;
    }

    private static long day(JsonObject item, String field) {
        try {
            return new SimpleDateFormat("yyyy-MM-dd").parse(item.get(field).getAsString()).getTime();
        } catch (ParseException e) {
            throw new IllegalStateException("bad day " + item.get(field), e);
        }
    }

    private static JsonObject body(StubServer.Request request) {
        byte[] raw = request.files.get("body");
        if (raw == null || raw.length == 0) {
            return new JsonObject();
        }
        JsonElement parsed = new JsonParser().parse(new String(raw, StandardCharsets.UTF_8));
        return parsed.isJsonObject() ? parsed.getAsJsonObject() : new JsonObject();
    }

    private static StubServer.Raw envelope(int status, String exception, JsonElement data) {
        JsonObject out = new JsonObject();
        out.addProperty("status", status);
        out.addProperty("exception", exception);
        out.add("sso_url", JsonNull.INSTANCE);
        out.add("data", data);
        return new StubServer.Raw("application/json; charset=utf-8", StubServer.GSON.toJson(out).getBytes(StandardCharsets.UTF_8));
    }

    private static JsonArray list(JsonObject data, String key) {
        JsonObject work = data.getAsJsonObject("work");
        if (work == null) {
            work = new JsonObject();
            data.add("work", work);
        }
        JsonArray array = work.getAsJsonArray(key);
        if (array == null) {
            array = new JsonArray();
            work.add(key, array);
        }
        return array;
    }
}
