// Part of the stand-in server (see StubServer): the class schedule (课表) of com.evdanix.banji's
// ClassService. Under ketang/: a member's lesson list (getMyLessonList); at the root: a class's sit-in
// lessons (getSitInOnLessonList) and the member's interview appointment (getClassInterviewAppoint);
// under api/: the old-brand lesson list, the same lessons in chapters (getMyLessonList). A lesson's
// state comes from the server clock: 0 before its start, 1 while it runs, 2 after (a recorded video is
// always 2). The class list of BanjiRoutes carries the class's current lesson (currentLesson).
// Data: "schedule" lessons {id, classId, chapterId, chapterName, chapterOrder, courseName, courseOrder,
// date "yyyy-MM-dd", startTime/endTime "HH:mm", type (1 CC live, 2 other live, 99 video), playType,
// room/video ids, pptUrl, buy, classType, classroomType, courseLecture}; interviews {classId, userId,
// state, url}. Members come from "banji".members.
package com.evdanix.stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;

final class SchedRoutes {

    private SchedRoutes() {
    }

    static void register(final StubServer server) {
        final JsonObject data = server.data;

        // 我的课表: the lessons of a class the student is a member of, with their state now.
        server.route("/ketang/classes/getMyLessonList", request -> {
            int classId = request.intParam("classId");
            int studentId = request.intParam("studentId");
            synchronized (data) {
                member(data, classId, "studentId", studentId);
                JsonArray answer = new JsonArray();
                for (JsonObject lesson : lessonsOf(data, classId)) {
                    answer.add(asLessonBean(lesson));
                }
                return answer;
            }
        });

        // 旁听课表: the lessons of a class, open to anyone who sits in.
        server.route("/classes/getSitInOnLessonList", request -> {
            int classId = request.intParam("classId");
            synchronized (data) {
                JsonArray answer = new JsonArray();
                for (JsonObject lesson : lessonsOf(data, classId)) {
                    answer.add(asLessonBean(lesson));
                }
                return answer;
            }
        });

        // 面试预约 of a member: the stored appointment, or state 0 (none) without a url.
        server.route("/classes/getClassInterviewAppoint", request -> {
            int classId = request.intParam("classId");
            int userId = request.intParam("userId");
            synchronized (data) {
                member(data, classId, "userId", userId);
                for (JsonElement element : list(data, "interviews")) {
                    JsonObject appoint = element.getAsJsonObject();
                    if (appoint.get("classId").getAsInt() == classId && appoint.get("userId").getAsInt() == userId) {
                        JsonObject answer = new JsonObject();
                        answer.add("state", appoint.get("state"));
                        answer.add("url", appoint.get("url"));
                        return answer;
                    }
                }
                JsonObject none = new JsonObject();
                none.addProperty("state", 0);
                none.add("url", JsonNull.INSTANCE);
                return none;
            }
        });

        // 老品牌课表 (OldMyClass): the member's lessons grouped by chapter, one detail per chapter.
        server.route("/api/getMyLessonList", request -> {
            int userId = request.intParam("userId");
            int classId = request.intParam("classId");
            synchronized (data) {
                member(data, classId, "userId", userId);
                JsonArray chapters = new JsonArray();
                JsonArray courses = null;
                int chapterId = Integer.MIN_VALUE;
                for (JsonObject lesson : lessonsOf(data, classId)) {
                    if (lesson.get("chapterId").getAsInt() != chapterId) {
                        chapterId = lesson.get("chapterId").getAsInt();
                        courses = new JsonArray();
                        JsonObject detail = new JsonObject();
                        detail.add("classScheduleCourseDTOs", courses);
                        JsonArray details = new JsonArray();
                        details.add(detail);
                        JsonObject chapter = new JsonObject();
                        chapter.add("cshowdtos", details);
                        chapters.add(chapter);
                    }
                    courses.add(asOldLesson(lesson));
                }
                JsonObject answer = new JsonObject();
                answer.add("showDTOs", chapters);
                return answer;
            }
        });
    }

    /**
     * The class's current lesson (MyClassBean.appClassScheduleCourse): the earliest live lesson not
     * over yet; null when the class has none left.
     */
    static JsonElement currentLesson(JsonObject data, int classId) {
        for (JsonObject lesson : lessonsOf(data, classId)) {
            if (lesson.get("type").getAsInt() != 99 && state(lesson) != 2) {
                JsonObject course = new JsonObject();
                for (String field : new String[]{"id", "chapterId", "chapterName", "courseName", "startTime",
                        "endTime", "liveRoomId", "pptUrl", "ccRoomId", "playPass", "classId", "type", "buy",
                        "classroomType", "classType"}) {
                    if (lesson.has(field)) {
                        course.add(field, lesson.get(field));
                    }
                }
                course.addProperty("classDate", day(lesson));
                course.addProperty("state", state(lesson));
                course.addProperty("courseOrder", String.valueOf(lesson.get("courseOrder").getAsInt()));
                course.addProperty("chapterOrder", String.valueOf(lesson.get("chapterOrder").getAsInt()));
                return course;
            }
        }
        return JsonNull.INSTANCE;
    }

    /** The lessons of a class by chapter order, then course order. */
    private static List<JsonObject> lessonsOf(JsonObject data, int classId) {
        List<JsonObject> lessons = new ArrayList<>();
        for (JsonElement element : list(data, "lessons")) {
            if (element.getAsJsonObject().get("classId").getAsInt() == classId) {
                lessons.add(element.getAsJsonObject());
            }
        }
        lessons.sort((a, b) -> a.get("chapterOrder").getAsInt() != b.get("chapterOrder").getAsInt()
                ? Integer.compare(a.get("chapterOrder").getAsInt(), b.get("chapterOrder").getAsInt())
                : Integer.compare(a.get("courseOrder").getAsInt(), b.get("courseOrder").getAsInt()));
        return lessons;
    }

    /** A stored lesson as LessonBean: its day as classDate, its state now. */
    private static JsonObject asLessonBean(JsonObject lesson) {
        JsonObject bean = lesson.deepCopy();
        bean.remove("date");
        bean.addProperty("classDate", day(lesson));
        bean.addProperty("state", state(lesson));
        return bean;
    }

    private static JsonObject asOldLesson(JsonObject lesson) {
        JsonObject old = new JsonObject();
        old.add("courseId", lesson.get("id"));
        for (String field : new String[]{"classId", "chapterId", "chapterName", "chapterOrder", "courseName",
                "courseOrder", "startTime", "endTime", "buy", "ccRoomId", "playPass"}) {
            if (lesson.has(field)) {
                old.add(field, lesson.get(field));
            }
        }
        old.addProperty("date", day(lesson));
        old.addProperty("appState", state(lesson));
        old.add("operatorCompany", lesson.get("type"));
        old.add("ppt", lesson.get("pptUrl"));
        old.add("room", lesson.get("liveRoomId"));
        old.add("video", lesson.get("videoId"));
        return old;
    }

    /** 0 before the start, 1 while the lesson runs, 2 after it; a recorded video (type 99) is 2. */
    static int state(JsonObject lesson) {
        if (lesson.get("type").getAsInt() == 99) {
            return 2;
        }
        long now = System.currentTimeMillis();
        long start = at(lesson, "startTime");
        long end = at(lesson, "endTime");
        return now < start ? 0 : now < end ? 1 : 2;
    }

    private static long day(JsonObject lesson) {
        try {
            return new SimpleDateFormat("yyyy-MM-dd").parse(lesson.get("date").getAsString()).getTime();
        } catch (ParseException e) {
            throw new IllegalStateException("bad lesson date " + lesson.get("date"), e);
        }
    }

    private static long at(JsonObject lesson, String field) {
        try {
            return new SimpleDateFormat("yyyy-MM-dd HH:mm")
                    .parse(lesson.get("date").getAsString() + " " + lesson.get(field).getAsString()).getTime();
        } catch (ParseException e) {
            throw new IllegalStateException("bad lesson time " + lesson.get(field), e);
        }
    }

    private static JsonObject member(JsonObject data, int classId, String field, int value) throws StubServer.ApiException {
        JsonObject banji = data.getAsJsonObject("banji");
        if (banji != null && banji.getAsJsonArray("members") != null) {
            for (JsonElement element : banji.getAsJsonArray("members")) {
                JsonObject member = element.getAsJsonObject();
                if (member.get("classId").getAsInt() == classId && member.get(field).getAsInt() == value) {
                    return member;
                }
            }
        }
        throw new StubServer.ApiException(-1, field + " " + value + " is not in class " + classId);
    }

    private static JsonArray list(JsonObject data, String key) {
        JsonObject schedule = data.getAsJsonObject("schedule");
        if (schedule == null) {
            schedule = new JsonObject();
            data.add("schedule", schedule);
        }
        JsonArray array = schedule.getAsJsonArray(key);
        if (array == null) {
            array = new JsonArray();
            schedule.add(key, array);
        }
        return array;
    }
}
