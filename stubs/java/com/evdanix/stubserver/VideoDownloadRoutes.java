// Part of the stand-in server (see StubServer): the courseware PDF that a lesson of the class schedule
// names (its "pptUrl" in the "schedule" data, fetched by the schedule's courseware download under the
// image base "img/"). Each file's bytes are generated from its path (DownloadRoutes.content), "pptSize"
// bytes long (32768 when the lesson gives none). Also the video player's course/play (the course with its
// download settings, chapters and lectures, each lecture with its handout's address) and those handout PDFs;
// data "videoDownloads" (title and cover from the home's course list, chapters from "videoPlayer").
package com.evdanix.stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

final class VideoDownloadRoutes {

    private static final int DEFAULT_SIZE = 32768;

    private VideoDownloadRoutes() {
    }

    static void register(final StubServer server) {
        registerVideoCourses(server);
        if (!server.data.has("schedule")) {
            return;
        }
        for (JsonElement element : server.data.getAsJsonObject("schedule").getAsJsonArray("lessons")) {
            JsonObject lesson = element.getAsJsonObject();
            if (!lesson.has("pptUrl") || lesson.get("pptUrl").getAsString().isEmpty()) {
                continue;
            }
            final String path = "/img/" + lesson.get("pptUrl").getAsString();
            final byte[] bytes = DownloadRoutes.content(path, lesson.has("pptSize") ? lesson.get("pptSize").getAsInt() : DEFAULT_SIZE);
            server.route(path, request -> new StubServer.Raw("application/pdf", bytes));
        }
    }

    /** course/play of the player (under ketang/video/) and the handout PDFs that its lectures name. */
    private static void registerVideoCourses(final StubServer server) {
        if (!server.data.has("videoDownloads")) {
            return;
        }
        final JsonArray settings = server.data.getAsJsonObject("videoDownloads").getAsJsonArray("courses");
        for (JsonElement element : settings) {
            JsonObject setting = element.getAsJsonObject();
            for (JsonElement lectureId : setting.getAsJsonArray("handouts")) {
                final byte[] bytes = DownloadRoutes.content(handoutPath(lectureId.getAsInt()), setting.get("handoutSize").getAsInt());
                server.route(handoutPath(lectureId.getAsInt()), request -> new StubServer.Raw("application/pdf", bytes));
            }
        }
        server.route("/ketang/video/course/play", request -> {
            int courseId = request.intParam("courseId");
            JsonObject setting = byId(settings, courseId);
            JsonObject listed = byId(server.data.getAsJsonObject("home").getAsJsonArray("courses"), courseId);
            JsonObject catalogue = byId(server.data.getAsJsonObject("videoPlayer").getAsJsonArray("courses"), courseId);
            if (setting == null || listed == null || catalogue == null) {
                throw new StubServer.ApiException(-1, "no course " + courseId);
            }
            JsonObject course = new JsonObject();
            course.addProperty("id", courseId);
            course.addProperty("title", listed.get("title").getAsString());
            course.addProperty("image", listed.get("image").getAsString());
            course.addProperty("coverUrl", listed.get("image").getAsString());
            course.addProperty("allowDownLoad", setting.get("allowDownLoad").getAsBoolean());
            course.addProperty("loginOfDownload", setting.get("loginOfDownload").getAsBoolean());
            JsonArray chapters = catalogue.getAsJsonArray("chapters").deepCopy();
            JsonArray lectures = new JsonArray();
            for (JsonElement chapter : chapters) {
                for (JsonElement element : chapter.getAsJsonObject().getAsJsonArray("lectures")) {
                    JsonObject lecture = element.getAsJsonObject();
                    if (setting.getAsJsonArray("handouts").contains(lecture.get("id"))) {
                        lecture.addProperty("lectureHandoutsUrl", server.url() + handoutPath(lecture.get("id").getAsInt()).substring(1));
                    }
                    lectures.add(lecture);
                }
            }
            JsonObject answer = new JsonObject();
            answer.add("course", course);
            answer.add("chapters", chapters);
            answer.add("lectures", lectures);
            return answer;
        });
    }

    private static String handoutPath(int lectureId) {
        return "/videohandouts/" + lectureId + ".pdf";
    }

    static JsonObject byId(JsonArray list, int id) {
        for (JsonElement element : list) {
            if (element.getAsJsonObject().get("id").getAsInt() == id) {
                return element.getAsJsonObject();
            }
        }
        return null;
    }
}
