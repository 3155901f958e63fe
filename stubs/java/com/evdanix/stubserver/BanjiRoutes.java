// Part of the stand-in server (see StubServer): the class module (com.evdanix.banji.api.ClassService).
// Under ketang/: the user's classes and one class, the roll-card fill state, the class top picture of
// a SKU, study progress, mock exams with the user's records, the class discussion state, class
// messages (list, read, read all, clear all), professional certificates and the student's roll card
// (save, read). Under classbbs/: the class forum and its notices (newest unread, mark read). Under
// ketangapi/: the import of a class into the resume's training entries; at the root (the call's leading
// slash): whether a class can be imported.
// Data: "banji" (classes, members, topPics, progress, mockExams, mockRecords, bbs, notices, messages,
// certificates); imported entries go to banji.trainExperiences, roll cards to banji.rollCards.
package com.evdanix.stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

final class BanjiRoutes {

    private BanjiRoutes() {
    }

    static void register(final StubServer server) {
        final JsonObject data = server.data;

        // 我的班级列表: every class the user is a member of, with the member's own figures.
        server.route("/ketang/classes/getMyClassList", request -> {
            int userId = request.intParam("userId");
            synchronized (data) {
                return myClasses(data, userId, 0);
            }
        });

        // 我的班级信息: the same for one class (classId 0 lists them all).
        server.route("/ketang/classes/getMyClasses", request -> {
            int userId = request.intParam("userId");
            int classId = request.intParam("classId");
            synchronized (data) {
                return myClasses(data, userId, classId);
            }
        });

        // 学员信息填写状态 of a student (id = student id); a student in no class has no roll card.
        server.route("/ketang/classStudentDetail/getFill", request -> {
            int studentId = request.intParam("id");
            synchronized (data) {
                for (JsonElement element : list(data, "members")) {
                    JsonObject member = element.getAsJsonObject();
                    if (member.get("studentId").getAsInt() == studentId) {
                        JsonObject answer = new JsonObject();
                        answer.addProperty("fill", member.get("fill").getAsInt());
                        return answer;
                    }
                }
            }
            throw new StubServer.ApiException(1, "no roll card for student " + studentId);
        });

        // 班级顶部图片 of a SKU, or NO_DATA.
        server.route("/ketang/classes/getClassTopPicBySkuId", request -> {
            int skuId = request.intParam("skuId");
            synchronized (data) {
                for (JsonElement element : list(data, "topPics")) {
                    JsonObject pic = element.getAsJsonObject();
                    if (pic.get("skuId").getAsInt() == skuId) {
                        return server.url() + pic.get("path").getAsString().substring(1);
                    }
                }
            }
            return "NO_DATA";
        });

        // 学习进度: the teacher's and the class average of the class, the student's own.
        server.route("/ketang/classes/studyProgress", request -> {
            int studentId = request.intParam("studentId");
            int classId = request.intParam("classId");
            synchronized (data) {
                JsonObject member = member(data, classId, "studentId", studentId);
                JsonObject progress = find(list(data, "progress"), "classId", classId, "no progress of class " + classId);
                JsonObject answer = new JsonObject();
                answer.addProperty("teacherProgress", progress.get("teacherProgress").getAsInt());
                answer.addProperty("classAvgProgress", progress.get("classAvgProgress").getAsInt());
                answer.addProperty("myAvgProgress", member.get("studyProgress").getAsInt());
                return answer;
            }
        });

        // 模考: the mock exams of the class and the user's records of them.
        server.route("/ketang/classes/classMockExam", request -> {
            int classId = request.intParam("classId");
            int userId = request.intParam("userId");
            synchronized (data) {
                member(data, classId, "userId", userId);
                JsonArray exams = new JsonArray();
                for (JsonElement element : list(data, "mockExams")) {
                    if (element.getAsJsonObject().get("classId").getAsInt() == classId) {
                        exams.add(element.deepCopy());
                    }
                }
                JsonArray records = new JsonArray();
                for (JsonElement element : list(data, "mockRecords")) {
                    JsonObject record = element.getAsJsonObject();
                    if (record.get("userId").getAsInt() != userId) {
                        continue;
                    }
                    for (JsonElement exam : exams) {
                        if (exam.getAsJsonObject().get("id").getAsInt() == record.get("c").getAsInt()) {
                            JsonObject copy = record.deepCopy();
                            copy.remove("userId");
                            records.add(copy);
                        }
                    }
                }
                JsonObject answer = new JsonObject();
                answer.add("classMockExams", exams);
                answer.add("classMockExamRecord", records);
                return answer;
            }
        });

        // 班级讨论圈状态 of a class student: "1" open, "0" closed.
        server.route("/ketang/classes/classYxteamState", request -> {
            long classStudentId = request.longParam("classStudentId");
            synchronized (data) {
                for (JsonElement element : list(data, "members")) {
                    JsonObject member = element.getAsJsonObject();
                    if (member.get("classStudentId").getAsLong() == classStudentId) {
                        return member.get("yxteamState").getAsString();
                    }
                }
            }
            throw new StubServer.ApiException(-1, "class student " + classStudentId + " not found");
        });

        // 班级圈 of a class, with its counts.
        server.route("/classbbs/duiaBbs/classBbs/gt-cls-bbs", request -> {
            long classId = request.longParam("classId");
            synchronized (data) {
                JsonObject bbs = find(list(data, "bbs"), "classId", classId, "class " + classId + " has no forum");
                int articles = 0;
                for (JsonElement element : list(data, "notices")) {
                    if (element.getAsJsonObject().get("classId").getAsLong() == classId) {
                        articles++;
                    }
                }
                JsonObject answer = bbs.deepCopy();
                answer.addProperty("articleNum", bbs.get("articleNum").getAsInt() + articles);
                return answer;
            }
        });

        // 公告: the newest notice of class ci that user uid has not read yet (none: no resInfo).
        server.route("/classbbs/duiaBbs/classBbsNotice/f-n-n", request -> {
            int classId = request.intParam("ci");
            int uid = request.intParam("uid");
            synchronized (data) {
                JsonObject newest = null;
                for (JsonElement element : list(data, "notices")) {
                    JsonObject notice = element.getAsJsonObject();
                    if (notice.get("classId").getAsInt() != classId || readBy(notice, uid)) {
                        continue;
                    }
                    if (newest == null || notice.get("createTime").getAsLong() > newest.get("createTime").getAsLong()) {
                        newest = notice;
                    }
                }
                if (newest == null) {
                    return null;
                }
                JsonObject answer = newest.deepCopy();
                answer.remove("readBy");
                return answer;
            }
        });

        // 公告已读: a = 1 marks notice nid of class ci as read by user uid.
        server.route("/classbbs/duiaBbs/classBbsNotice/n-a", request -> {
            int uid = request.intParam("uid");
            int action = request.intParam("a");
            int noticeId = request.intParam("nid");
            int classId = request.intParam("ci");
            synchronized (data) {
                JsonObject notice = find(list(data, "notices"), "id", noticeId, "notice " + noticeId + " not found");
                if (notice.get("classId").getAsInt() != classId) {
                    throw new StubServer.ApiException(-1, "notice " + noticeId + " is not of class " + classId);
                }
                if (action == 1 && !readBy(notice, uid)) {
                    notice.getAsJsonArray("readBy").add(uid);
                }
                return "ok";
            }
        });

        // Whether the class can go into the user's resume: true while the user is a member and no
        // training entry of that class is stored yet.
        server.route("/resume/findResumeTrainExperience", request -> {
            int userId = request.intParam("userId");
            int classId = request.intParam("classId");
            synchronized (data) {
                member(data, classId, "userId", userId);
                for (JsonElement element : list(data, "trainExperiences")) {
                    JsonObject entry = element.getAsJsonObject();
                    if (entry.get("userId").getAsInt() == userId && entry.get("classId").getAsInt() == classId) {
                        return false;
                    }
                }
                return true;
            }
        });

        // 导入培训经历: stores each entry of the JSON list for the user and returns them with their ids.
        server.route("/ketangapi/resume/saveDuiaResumeTrainExperience", request -> {
            int userId = request.intParam("userId");
            String json = request.param("duiaResumeTrainExperience");
            JsonArray saved = new JsonArray();
            synchronized (data) {
                JsonArray store = list(data, "trainExperiences");
                JsonArray entries;
                try {
                    entries = new JsonParser().parse(json).getAsJsonArray();
                } catch (RuntimeException e) {
                    throw new StubServer.ApiException(-1, "duiaResumeTrainExperience is not a JSON list");
                }
                for (JsonElement element : entries) {
                    JsonObject entry = element.getAsJsonObject().deepCopy();
                    entry.addProperty("id", store.size() + 1);
                    entry.addProperty("userId", userId);
                    store.add(entry);
                    saved.add(entry.deepCopy());
                }
            }
            return saved;
        });
        // 消息列表: the user's class messages, newest first, 10 a page (page 1 first).
        server.route("/ketang/classes/getAllMessage", request -> {
            int page = request.intParam("page");
            int userId = request.intParam("userId");
            synchronized (data) {
                java.util.List<JsonObject> mine = new java.util.ArrayList<>();
                for (JsonElement element : list(data, "messages")) {
                    if (element.getAsJsonObject().get("userId").getAsInt() == userId) {
                        mine.add(element.getAsJsonObject());
                    }
                }
                mine.sort((a, b) -> Long.compare(b.get("date").getAsLong(), a.get("date").getAsLong()));
                JsonArray answer = new JsonArray();
                for (int i = (page - 1) * 10; i >= 0 && i < mine.size() && i < page * 10; i++) {
                    answer.add(mine.get(i).deepCopy());
                }
                return answer;
            }
        });

        // 查看单条消息: the message, now read.
        server.route("/ketang/classes/readMessage", request -> {
            int msgId = request.intParam("msgId");
            synchronized (data) {
                JsonObject message = find(list(data, "messages"), "id", msgId, "message " + msgId + " not found");
                message.addProperty("readSign", 1);
                return message.deepCopy();
            }
        });

        // 一键已读 / 一键清空 of the user's messages.
        server.route("/ketang/classes/readAllMessage", request -> {
            int userId = request.intParam("userId");
            synchronized (data) {
                for (JsonElement element : list(data, "messages")) {
                    if (element.getAsJsonObject().get("userId").getAsInt() == userId) {
                        element.getAsJsonObject().addProperty("readSign", 1);
                    }
                }
            }
            return "ok";
        });

        server.route("/ketang/classes/delAllMessage", request -> {
            int userId = request.intParam("userId");
            synchronized (data) {
                JsonArray messages = list(data, "messages");
                for (java.util.Iterator<JsonElement> it = messages.iterator(); it.hasNext(); ) {
                    if (it.next().getAsJsonObject().get("userId").getAsInt() == userId) {
                        it.remove();
                    }
                }
            }
            return "ok";
        });

        // 职业资格证 of the user.
        server.route("/ketang/classes/getProfessionalCertificate", request -> {
            int userId = request.intParam("userId");
            JsonArray answer = new JsonArray();
            synchronized (data) {
                for (JsonElement element : list(data, "certificates")) {
                    JsonObject certificate = element.getAsJsonObject();
                    if (certificate.get("userId").getAsInt() == userId) {
                        JsonObject copy = certificate.deepCopy();
                        copy.remove("userId");
                        answer.add(copy);
                    }
                }
            }
            return answer;
        });
        // 更新学生信息 (id = student id): the roll card is stored and the student counts as filled.
        server.route("/ketang/classStudentDetail/updateStudentInfo", request -> {
            long studentId = request.longParam("id");
            String[] texts = {"name", "degree", "province", "city", "profession", "maritalStatus", "level"};
            String[] numbers = {"sex", "birthdate", "degreeId", "provinceId", "cityId", "professionId",
                    "maritalStatusId", "levelId", "recommendWork"};
            synchronized (data) {
                boolean member = false;
                for (JsonElement element : list(data, "members")) {
                    if (element.getAsJsonObject().get("studentId").getAsLong() == studentId) {
                        element.getAsJsonObject().addProperty("fill", 1);
                        member = true;
                    }
                }
                if (!member) {
                    throw new StubServer.ApiException(-1, "student " + studentId + " is in no class");
                }
                JsonObject card = new JsonObject();
                card.addProperty("id", studentId);
                for (String field : texts) {
                    card.addProperty(field, request.param(field));
                }
                for (String field : numbers) {
                    card.addProperty(field, request.longParam(field));
                }
                JsonArray cards = list(data, "rollCards");
                for (java.util.Iterator<JsonElement> it = cards.iterator(); it.hasNext(); ) {
                    if (it.next().getAsJsonObject().get("id").getAsLong() == studentId) {
                        it.remove();
                    }
                }
                cards.add(card);
            }
            return "ok";
        });

        // 学员花名册信息 of a user: the roll card of the user's student id.
        server.route("/ketang/classes/getStudent", request -> {
            long userId = request.longParam("userId");
            synchronized (data) {
                for (JsonElement element : list(data, "members")) {
                    JsonObject member = element.getAsJsonObject();
                    if (member.get("userId").getAsLong() == userId) {
                        long studentId = member.get("studentId").getAsLong();
                        for (JsonElement card : list(data, "rollCards")) {
                            if (card.getAsJsonObject().get("id").getAsLong() == studentId) {
                                return card.deepCopy();
                            }
                        }
                        throw new StubServer.ApiException(1, "student " + studentId + " has no roll card yet");
                    }
                }
            }
            throw new StubServer.ApiException(-1, "user " + userId + " is in no class");
        });
    }

    /** The classes of a user (one class when classId is above 0), as MyClassBean. */
    private static JsonArray myClasses(JsonObject data, int userId, int classId) {
        JsonArray answer = new JsonArray();
        for (JsonElement element : list(data, "members")) {
            JsonObject member = element.getAsJsonObject();
            int memberClass = member.get("classId").getAsInt();
            if (member.get("userId").getAsInt() != userId || (classId > 0 && memberClass != classId)) {
                continue;
            }
            for (JsonElement c : list(data, "classes")) {
                JsonObject clazz = c.getAsJsonObject();
                if (clazz.get("id").getAsInt() == memberClass) {
                    JsonObject bean = clazz.deepCopy();
                    bean.addProperty("classStudentId", member.get("classStudentId").getAsLong());
                    bean.addProperty("studyProgress", member.get("studyProgress").getAsInt());
                    bean.addProperty("currTime", System.currentTimeMillis());
                    bean.add("appClassScheduleCourse", SchedRoutes.currentLesson(data, memberClass));
                    answer.add(bean);
                }
            }
        }
        return answer;
    }

    private static JsonObject member(JsonObject data, int classId, String field, int value) throws StubServer.ApiException {
        for (JsonElement element : list(data, "members")) {
            JsonObject member = element.getAsJsonObject();
            if (member.get("classId").getAsInt() == classId && member.get(field).getAsInt() == value) {
                return member;
            }
        }
        throw new StubServer.ApiException(-1, field + " " + value + " is not in class " + classId);
    }

    private static boolean readBy(JsonObject notice, int uid) {
        for (JsonElement reader : notice.getAsJsonArray("readBy")) {
            if (reader.getAsInt() == uid) {
                return true;
            }
        }
        return false;
    }

    private static JsonArray list(JsonObject data, String key) {
        JsonObject banji = data.getAsJsonObject("banji");
        if (banji == null) {
            banji = new JsonObject();
            data.add("banji", banji);
        }
        JsonArray array = banji.getAsJsonArray(key);
        if (array == null) {
            array = new JsonArray();
            banji.add(key, array);
        }
        return array;
    }

    private static JsonObject find(JsonArray items, String field, Object value, String missing)
            throws StubServer.ApiException {
        for (JsonElement element : items) {
            JsonObject item = element.getAsJsonObject();
            if (item.has(field) && item.get(field).getAsString().equals(String.valueOf(value))) {
                return item;
            }
        }
        throw new StubServer.ApiException(-1, missing);
    }
}
