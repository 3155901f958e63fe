// Part of the stand-in server (see StubServer): the video player's endpoints (com.evdanix.video.api.
// VideoServiceProvider) under ketang/video/ (the course with its chapters and lectures, the player's top
// navigation per SKU, a lecture's play addresses and the video files they name), the Q&A page that the
// navigation names, and the login-free entry of wap pages (sso/wapLoginFree). Data: "videoPlayer".
package com.evdanix.stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.math.BigInteger;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;

final class VideoRoutes {

    private static final int[] DEFINITIONS = {1, 2};

    private VideoRoutes() {
    }

    static void register(final StubServer server) {
        final JsonObject video = server.data.getAsJsonObject("videoPlayer");

        // The course (title and cover from the home's course list; with courseId 0 the course of the
        // lecture), its chapters (each with its lectures) and all its lectures in one list.
        server.route("/ketang/video/getCourseLectures", request -> {
            int courseId = request.intParam("courseId");
            JsonObject course = course(video, courseId != 0 ? courseId : courseOf(video, request.intParam("lectureId")));
            JsonArray lectures = new JsonArray();
            for (JsonElement chapter : course.getAsJsonArray("chapters")) {
                lectures.addAll(chapter.getAsJsonObject().getAsJsonArray("lectures"));
            }
            JsonObject listed = VideoDownloadRoutes.byId(server.data.getAsJsonObject("home").getAsJsonArray("courses"),
                    course.get("id").getAsInt());
            JsonObject answer = new JsonObject();
            JsonObject about = new JsonObject();
            about.add("id", course.get("id"));
            about.add("title", listed.get("title"));
            about.add("image", listed.get("image"));
            about.add("coverUrl", listed.get("image"));
            answer.add("course", about);
            answer.add("chapters", course.getAsJsonArray("chapters"));
            answer.add("lectures", lectures);
            return answer;
        });

        // The pages of the player's top navigation for the SKU, with their full addresses.
        server.route("/ketang/video/getCourseConfigs", request -> {
            request.intParam("appType");
            int skuId = request.intParam("skuId");
            JsonArray navigations = new JsonArray();
            for (JsonElement element : video.getAsJsonArray("navigations")) {
                JsonObject navigation = element.getAsJsonObject();
                if (navigation.get("skuId").getAsInt() == skuId) {
                    JsonObject entry = new JsonObject();
                    entry.addProperty("name", navigation.get("name").getAsString());
                    entry.addProperty("url", server.url() + navigation.get("page").getAsString() + "?skuId=" + skuId);
                    navigations.add(entry);
                }
            }
            return navigations;
        });

        // The play addresses of a lecture of the course (with courseId 0 of its own course), one per definition.
        server.route("/ketang/video/getVideoUrl", request -> {
            int courseId = request.intParam("courseId");
            int lectureId = request.intParam("lectureId");
            request.intParam("videoLine");
            request.intParam("videoType");
            lecture(course(video, courseId != 0 ? courseId : courseOf(video, lectureId)), lectureId);
            JsonArray urls = new JsonArray();
            for (int definition : DEFINITIONS) {
                JsonObject url = new JsonObject();
                url.addProperty("videoDefinition", definition);
                url.addProperty("videoUrl", server.url() + filePath(lectureId, definition).substring(1));
                urls.add(url);
            }
            return urls;
        });
        for (JsonElement course : video.getAsJsonArray("courses")) {
            for (JsonElement chapter : course.getAsJsonObject().getAsJsonArray("chapters")) {
                for (JsonElement lecture : chapter.getAsJsonObject().getAsJsonArray("lectures")) {
                    for (int definition : DEFINITIONS) {
                        final String path = filePath(lecture.getAsJsonObject().get("id").getAsInt(), definition);
                        final byte[] bytes = DownloadRoutes.content(path, 4096);
                        server.route(path, request -> new StubServer.Raw("video/mp4", bytes));
                    }
                }
            }
        }

        // The Q&A page of the SKU: its questions with their answers.
        server.route("/ketang/video/answerPage", request -> {
            int skuId = request.intParam("skuId");
            StringBuilder html = new StringBuilder("<html><head><meta charset=\"utf-8\"><title>答疑</title></head><body>");
            for (JsonElement element : video.getAsJsonArray("answers")) {
                JsonObject answer = element.getAsJsonObject();
                if (answer.get("skuId").getAsInt() == skuId) {
                    html.append("<div class=\"qa\"><p class=\"q\">").append(escape(answer.get("question").getAsString()))
                            .append("</p><p class=\"a\">").append(escape(answer.get("answer").getAsString())).append("</p></div>");
                }
            }
            html.append("</body></html>");
            return new StubServer.Raw("text/html; charset=utf-8", html.toString().getBytes(StandardCharsets.UTF_8));
        });

        // Login-free entry of a wap page: a user with a token must be a known user with that token
        // (the password as sent or its MD5); id 0 is a guest. Leads on to the page named by url.
        server.route("/sso/wapLoginFree", request -> {
            JsonObject user = new JsonParser().parse(request.param("users")).getAsJsonObject();
            new JsonParser().parse(request.param("wap")).getAsJsonObject();
            String url = request.param("url");
            int userId = user.get("userId").getAsInt();
            if (userId != 0 && !knownUser(server.data, userId, user.get("accessToken").getAsString())) {
                throw new StubServer.ApiException(-1, "login failed");
            }
            String target = escape(url);
            String html = "<html><head><meta charset=\"utf-8\"><meta http-equiv=\"refresh\" content=\"0;url=" + target
                    + "\"></head><body><a href=\"" + target + "\">" + target + "</a></body></html>";
            return new StubServer.Raw("text/html; charset=utf-8", html.getBytes(StandardCharsets.UTF_8));
        });
    }

    private static String filePath(int lectureId, int definition) {
        return "/videofiles/" + lectureId + "_" + definition + ".mp4";
    }

    private static JsonObject course(JsonObject video, int courseId) throws StubServer.ApiException {
        for (JsonElement element : video.getAsJsonArray("courses")) {
            if (element.getAsJsonObject().get("id").getAsInt() == courseId) {
                return element.getAsJsonObject();
            }
        }
        throw new StubServer.ApiException(-1, "no course " + courseId);
    }

    /** The id of the course that holds the lecture. */
    private static int courseOf(JsonObject video, int lectureId) throws StubServer.ApiException {
        for (JsonElement course : video.getAsJsonArray("courses")) {
            for (JsonElement chapter : course.getAsJsonObject().getAsJsonArray("chapters")) {
                for (JsonElement lecture : chapter.getAsJsonObject().getAsJsonArray("lectures")) {
                    if (lecture.getAsJsonObject().get("id").getAsInt() == lectureId) {
                        return course.getAsJsonObject().get("id").getAsInt();
                    }
                }
            }
        }
        throw new StubServer.ApiException(-1, "no lecture " + lectureId);
    }

    private static JsonObject lecture(JsonObject course, int lectureId) throws StubServer.ApiException {
        for (JsonElement chapter : course.getAsJsonArray("chapters")) {
            for (JsonElement lecture : chapter.getAsJsonObject().getAsJsonArray("lectures")) {
                if (lecture.getAsJsonObject().get("id").getAsInt() == lectureId) {
                    return lecture.getAsJsonObject();
                }
            }
        }
        throw new StubServer.ApiException(-1, "no lecture " + lectureId);
    }

    private static boolean knownUser(JsonObject data, int userId, String token) {
        for (JsonElement element : data.getAsJsonArray("users")) {
            JsonObject user = element.getAsJsonObject();
            if (user.get("id").getAsInt() == userId) {
                String password = user.get("password").getAsString();
                return token.equals(password) || token.equalsIgnoreCase(md5(password));
            }
        }
        return false;
    }

    private static String md5(String text) {
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8));
            return String.format("%032x", new BigInteger(1, digest));
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    private static String escape(String text) {
        return text.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;");
    }
}
