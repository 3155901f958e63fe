// Part of the stand-in server (see StubServer): the class module's learning records and course calendar
// (com.evdanix.banji.api.ClassService). The lessons of the classes by date (ketang/classes/scheduleDate)
// and one lesson to play (/classes/getScheduleCourse), from the class schedule's lessons with their
// state now (SchedRoutes); whether a student is valid in a class (/classes/validateClass); whether a
// user may watch a video course (/video/getCourseState); the question-bank records of a user, read from
// the question bank's own attempts (ketang/tiku/tikuRecord); the forum records of a user, the topics
// written or viewed (classbbs/duiaBbs/bbsTopic/m-v-t); the watch history of the video courses,
// uploaded and synced back (api/ and ketang/video/ uploadVideoHistory, downloadTakingHistory). Data: "records"
// (paperSkus, videoCourses with their lectures, videoHistory, bbsViews), with "schedule" (lessons),
// "banji" (classes, members), "qbank" (papers, userPapers), "community" (topics) and "users".
package com.evdanix.stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import com.google.gson.JsonParser;
import com.google.gson.JsonSyntaxException;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;

final class RecordRoutes {

    private RecordRoutes() {
    }

    static void register(final StubServer server) {
        final JsonObject data = server.data;

        // 按日期获取课表: the lessons between two dates (epoch ms) of the listed classes the student is in.
        server.route("/ketang/classes/scheduleDate", request -> {
            long start = request.longParam("startDate");
            long end = request.longParam("endDate");
            int studentId = request.intParam("studentId");
            JsonArray answer = new JsonArray();
            synchronized (data) {
                for (String id : request.param("classes").split(",")) {
                    if (!id.trim().matches("\\d+") || !isMember(data, Integer.parseInt(id.trim()), studentId)) {
                        continue;
                    }
                    for (JsonElement element : list(data, "schedule", "lessons")) {
                        JsonObject lesson = lesson(data, element.getAsJsonObject());
                        long classDate = lesson.get("classDate").getAsLong();
                        if (lesson.get("classId").getAsInt() == Integer.parseInt(id.trim()) && classDate >= start && classDate <= end) {
                            answer.add(lesson);
                        }
                    }
                }
            }
            return answer;
        });

        // 获取课程视频信息: one lesson of a class the student is in, while the class still runs.
        server.route("/classes/getScheduleCourse", request -> {
            int classId = request.intParam("classId");
            int studentId = request.intParam("studentId");
            long lessonId = request.longParam("scheduleCourseId");
            synchronized (data) {
                if (!isMember(data, classId, studentId)) {
                    throw new StubServer.ApiException(-1, "student " + studentId + " is not in class " + classId);
                }
                if (!classRuns(data, classId)) {
                    throw new StubServer.ApiException(-2, "该内容所在班级已过质保期");
                }
                for (JsonElement element : list(data, "schedule", "lessons")) {
                    JsonObject lesson = element.getAsJsonObject();
                    if (lesson.get("id").getAsLong() == lessonId && lesson.get("classId").getAsInt() == classId) {
                        return lesson(data, lesson);
                    }
                }
            }
            throw new StubServer.ApiException(-1, "no lesson " + lessonId + " in class " + classId);
        });

        // 学生验证: "1" when the student is in the class and the class still runs, else "0".
        server.route("/classes/validateClass", request -> {
            int studentId = request.intParam("studentId");
            int classId = request.intParam("classId");
            synchronized (data) {
                return isMember(data, classId, studentId) && classRuns(data, classId) ? "1" : "0";
            }
        });

        // 获取课程状态: a video course may be watched by a user who holds its SKU.
        server.route("/video/getCourseState", request -> {
            int courseId = request.intParam("courseId");
            int userId = request.intParam("userId");
            synchronized (data) {
                for (JsonElement element : list(data, "records", "videoCourses")) {
                    JsonObject course = element.getAsJsonObject();
                    if (course.get("courseId").getAsInt() == courseId) {
                        if (holdsSku(data, userId, course.get("skuId").getAsInt())) {
                            return "1";
                        }
                        throw new StubServer.ApiException(-2, "购买本课程后才可以观看");
                    }
                }
            }
            throw new StubServer.ApiException(-1, "no video course " + courseId);
        });

        // 题库记录: the user's attempts at the question bank's papers, newest first.
        server.route("/ketang/tiku/tikuRecord", request -> {
            int userId = request.intParam("userId");
            request.intParam("studentId");
            JsonArray answer = new JsonArray();
            synchronized (data) {
                JsonObject qbank = data.getAsJsonObject("qbank");
                JsonArray attempts = qbank == null ? new JsonArray() : qbank.getAsJsonArray("userPapers");
                for (int i = attempts.size() - 1; i >= 0; i--) {
                    JsonObject attempt = attempts.get(i).getAsJsonObject();
                    if (!attempt.has("userId") || !attempt.has("paperId") || attempt.get("userId").getAsInt() != userId) {
                        continue;
                    }
                    int paperId = attempt.get("paperId").getAsInt();
                    JsonObject paper = find(qbank.getAsJsonArray("papers"), "paperId", paperId);
                    JsonObject sku = find(list(data, "records", "paperSkus"), "paperId", paperId);
                    JsonObject record = new JsonObject();
                    record.addProperty("a", sku == null ? 0 : sku.get("skuId").getAsInt());
                    record.addProperty("b", sku == null ? 0 : sku.get("subjectCode").getAsInt());
                    record.addProperty("c", attempt.has("paperState") ? attempt.get("paperState").getAsInt() : 0);
                    record.addProperty("d", attempt.get("userPaperId").getAsString());
                    int right = attempt.has("rightNumber") ? attempt.get("rightNumber").getAsInt() : 0;
                    int wrong = attempt.has("wrongNumber") ? attempt.get("wrongNumber").getAsInt() : 0;
                    record.addProperty("f", right + wrong == 0 ? 0 : right * 100 / (right + wrong));
                    record.addProperty("g", attempt.has("score") ? attempt.get("score").getAsInt() : 0);
                    record.addProperty("h", paper == null ? "" : paper.get("paperName").getAsString());
                    record.addProperty("k", paper == null ? 0 : paper.get("paperType").getAsInt());
                    record.addProperty("classId", 0);
                    answer.add(record);
                }
            }
            return answer;
        });

        // BBS-话题-查询话题记录: the forum topics the user (ut 0) or admin (ut 1) wrote or viewed.
        server.route("/classbbs/duiaBbs/bbsTopic/m-v-t", request -> {
            int uid = request.intParam("uid");
            int ut = request.intParam("ut");
            JsonArray answer = new JsonArray();
            synchronized (data) {
                JsonObject community = data.getAsJsonObject("community");
                JsonArray topics = community == null ? new JsonArray() : community.getAsJsonArray("topics");
                for (int i = topics.size() - 1; i >= 0; i--) {
                    JsonObject topic = topics.get(i).getAsJsonObject();
                    boolean mine = topic.get("creator").getAsInt() == uid
                            && (topic.has("creatorType") ? topic.get("creatorType").getAsInt() : 0) == ut;
                    if (mine || viewed(data, uid, ut, topic.get("id").getAsLong())) {
                        JsonObject record = new JsonObject();
                        record.addProperty("id", topic.get("id").getAsLong());
                        record.addProperty("title", topic.get("title").getAsString());
                        record.addProperty("type", topic.get("type").getAsInt());
                        record.addProperty("viewNum", topic.get("viewNum").getAsInt());
                        record.addProperty("creator", topic.get("creator").getAsString());
                        record.addProperty("delType", topic.has("delType") ? topic.get("delType").getAsInt() : 0);
                        record.addProperty("classStatus", !topic.has("classId") || classRuns(data, topic.get("classId").getAsInt()) ? 1 : 0);
                        answer.add(record);
                    }
                }
            }
            return answer;
        });

        // 下载视频学习历史: the user's watched lectures of the video courses changed after the given
        // time, oldest first, with the names of their course, chapter and lecture.
        StubServer.Handler downloadHistory = request -> {
            int userId = request.intParam("userId");
            long since = request.longParam("synchronousTime");
            List<JsonObject> rows = new ArrayList<>();
            synchronized (data) {
                for (JsonElement element : list(data, "records", "videoHistory")) {
                    JsonObject row = element.getAsJsonObject();
                    if (row.get("userId").getAsInt() == userId && row.get("updateTime").getAsLong() > since) {
                        rows.add(named(data, row.deepCopy()));
                    }
                }
            }
            rows.sort((a, b) -> Long.compare(a.get("updateTime").getAsLong(), b.get("updateTime").getAsLong()));
            JsonArray answer = new JsonArray();
            rows.forEach(answer::add);
            return answer;
        };
        server.route("/api/downloadTakingHistory", downloadHistory);
        server.route("/ketang/video/downloadTakingHistory", downloadHistory);

        // 上传视频学习历史: each uploaded row replaces the stored row of the same user and lecture.
        StubServer.Handler uploadHistory = request -> {
            int userId = request.intParam("userId");
            JsonArray takings;
            try {
                takings = new JsonParser().parse(request.param("userTakings")).getAsJsonArray();
            } catch (JsonSyntaxException | IllegalStateException e) {
                throw new StubServer.ApiException(-1, "userTakings is not a JSON list");
            }
            synchronized (data) {
                JsonObject records = data.getAsJsonObject("records");
                if (records == null) {
                    records = new JsonObject();
                    data.add("records", records);
                }
                if (!records.has("videoHistory")) {
                    records.add("videoHistory", new JsonArray());
                }
                JsonArray history = records.getAsJsonArray("videoHistory");
                for (JsonElement element : takings) {
                    JsonObject taking = element.getAsJsonObject();
                    int lectureId = taking.get("lectureId").getAsInt();
                    long updateTime = taking.has("updateDate") ? taking.get("updateDate").getAsLong() : 0;
                    JsonObject row = new JsonObject();
                    row.addProperty("userId", userId);
                    row.addProperty("courseId", taking.get("courseId").getAsInt());
                    row.addProperty("lectureId", lectureId);
                    row.addProperty("progress", taking.has("progress") ? taking.get("progress").getAsString() : "0");
                    row.addProperty("timeProgress", taking.has("timeProgress") ? taking.get("timeProgress").getAsString() : "0");
                    row.addProperty("isFinish", taking.has("isFinish") ? taking.get("isFinish").getAsInt() : 0);
                    row.addProperty("updateTime", updateTime > 0 ? updateTime : System.currentTimeMillis());
                    for (int i = history.size() - 1; i >= 0; i--) {
                        JsonObject old = history.get(i).getAsJsonObject();
                        if (old.get("userId").getAsInt() == userId && old.get("lectureId").getAsInt() == lectureId) {
                            history.remove(i);
                        }
                    }
                    history.add(row);
                }
                return takings.size();
            }
        };
        server.route("/api/uploadVideoHistory", uploadHistory);
        server.route("/ketang/video/uploadVideoHistory", uploadHistory);
    }

    /** A watch-history row with its course title, SKU and lecture names (records.videoCourses). */
    private static JsonObject named(JsonObject data, JsonObject row) {
        JsonObject course = find(list(data, "records", "videoCourses"), "courseId", row.get("courseId").getAsInt());
        if (course != null) {
            row.add("title", course.get("title"));
            row.add("skuId", course.get("skuId"));
            JsonObject lecture = find(course.getAsJsonArray("lectures"), "lectureId", row.get("lectureId").getAsInt());
            if (lecture != null) {
                for (String field : new String[]{"chapterName", "chapterOrder", "lectureName", "lectureOrder", "videoLength"}) {
                    row.add(field, lecture.get(field));
                }
            }
        }
        return row;
    }

    /** A stored lesson (SchedRoutes' data) as the app reads it: its day in ms, its state now. */
    private static JsonObject lesson(JsonObject data, JsonObject stored) throws StubServer.ApiException {
        JsonObject lesson = stored.deepCopy();
        String date = lesson.remove("date").getAsString();
        try {
            lesson.addProperty("classDate", new SimpleDateFormat("yyyy-MM-dd").parse(date).getTime());
        } catch (ParseException e) {
            throw new StubServer.ApiException(-1, "bad lesson date " + date);
        }
        lesson.addProperty("state", SchedRoutes.state(stored));
        return lesson;
    }

    private static boolean isMember(JsonObject data, int classId, int studentId) {
        for (JsonElement element : list(data, "banji", "members")) {
            JsonObject member = element.getAsJsonObject();
            if (member.get("classId").getAsInt() == classId && member.get("studentId").getAsInt() == studentId) {
                return true;
            }
        }
        return false;
    }

    /** A class runs until its stop time. */
    private static boolean classRuns(JsonObject data, int classId) {
        JsonObject clazz = find(list(data, "banji", "classes"), "id", classId);
        return clazz != null && clazz.get("stopTime").getAsLong() > System.currentTimeMillis();
    }

    private static boolean holdsSku(JsonObject data, int userId, int skuId) {
        JsonObject user = find(data.getAsJsonArray("users"), "id", userId);
        if (user != null && user.has("skuIds")) {
            for (JsonElement element : user.getAsJsonArray("skuIds")) {
                if (element.getAsJsonObject().get("skuId").getAsInt() == skuId) {
                    return true;
                }
            }
        }
        return false;
    }

    private static boolean viewed(JsonObject data, int uid, int ut, long topicId) {
        for (JsonElement element : list(data, "records", "bbsViews")) {
            JsonObject view = element.getAsJsonObject();
            if (view.get("uid").getAsInt() == uid && view.get("ut").getAsInt() == ut && view.get("topicId").getAsLong() == topicId) {
                return true;
            }
        }
        return false;
    }

    private static JsonArray list(JsonObject data, String area, String key) {
        JsonObject parent = data.getAsJsonObject(area);
        JsonArray array = parent == null ? null : parent.getAsJsonArray(key);
        return array == null ? new JsonArray() : array;
    }

    private static JsonObject find(JsonArray items, String field, long value) {
        if (items != null) {
            for (JsonElement element : items) {
                JsonObject item = element.getAsJsonObject();
                if (item.has(field) && item.get(field).getAsLong() == value) {
                    return item;
                }
            }
        }
        return null;
    }
}
