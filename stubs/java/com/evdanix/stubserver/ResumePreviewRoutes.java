// Part of the stand-in server (see StubServer): the resume preview page (IntentUtils.getResumePreviewUrl,
// reached through the login-free entry sso/wapLoginFree of VideoRoutes, which checks the user's token and leads
// on here with the user's id): a small HTML page of the user's stored resume, the top-level "resumes" that
// ResumeRoutes keeps (with the training entries it keeps under banji.trainExperiences).
package com.evdanix.stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.nio.charset.StandardCharsets;

final class ResumePreviewRoutes {

    private ResumePreviewRoutes() {
    }

    static void register(final StubServer server) {
        final JsonObject data = server.data;

        server.route("/wap/resume/preview", request -> {
            long userId = request.longParam("userId");
            synchronized (data) {
                JsonObject resume = null;
                for (JsonElement element : array(data, "resumes")) {
                    if (element.getAsJsonObject().get("userId").getAsLong() == userId) {
                        resume = element.getAsJsonObject();
                    }
                }
                StringBuilder body = new StringBuilder();
                if (resume == null || text(resume, "name").isEmpty()) {
                    body.append("<p class=\"empty\">您还没有简历</p>\n");
                } else {
                    long sex = resume.has("sex") ? resume.get("sex").getAsLong() : 0;
                    body.append("<h1>").append(html(text(resume, "name"))).append("</h1>\n<p class=\"info\">")
                            .append(sex == 1 ? "男 · " : sex == 2 ? "女 · " : "").append(html(text(resume, "city")))
                            .append("</p>\n<p class=\"contact\">").append(html(text(resume, "mobile"))).append(' ')
                            .append(html(text(resume, "email"))).append("</p>\n");
                    JsonObject job = resume.has("jobIntensionInfo") && resume.get("jobIntensionInfo").isJsonObject()
                            ? resume.getAsJsonObject("jobIntensionInfo") : null;
                    if (job != null) {
                        section(body, "求职意向", text(job, "job") + " " + text(job, "city"));
                    }
                    for (JsonElement work : array(resume, "workExperiences")) {
                        section(body, "工作经历", text(work.getAsJsonObject(), "company") + " "
                                + text(work.getAsJsonObject(), "position") + " " + text(work.getAsJsonObject(), "content"));
                    }
                    for (JsonElement edu : array(resume, "educations")) {
                        section(body, "教育经历", text(edu.getAsJsonObject(), "school") + " "
                                + text(edu.getAsJsonObject(), "profession"));
                    }
                    JsonObject banji = data.getAsJsonObject("banji");
                    for (JsonElement train : banji == null ? new JsonArray() : array(banji, "trainExperiences")) {
                        if (train.getAsJsonObject().get("userId").getAsLong() == userId) {
                            section(body, "培训经历", text(train.getAsJsonObject(), "organ") + " "
                                    + text(train.getAsJsonObject(), "title"));
                        }
                    }
                    for (JsonElement cert : array(resume, "qualiCerts")) {
                        section(body, "资格证书", text(cert.getAsJsonObject(), "title"));
                    }
                    if (!text(resume, "introduce").isEmpty()) {
                        section(body, "自我介绍", text(resume, "introduce"));
                    }
                }
                String page = "<!DOCTYPE html>\n<html><head><meta charset=\"utf-8\"><title>简历预览</title></head>\n<body>\n"
                        + body + "</body></html>\n";
                return new StubServer.Raw("text/html; charset=utf-8", page.getBytes(StandardCharsets.UTF_8));
            }
        });
    }

    private static void section(StringBuilder body, String title, String content) {
        body.append("<section><h2>").append(title).append("</h2><p>").append(html(content.trim())).append("</p></section>\n");
    }

    private static String text(JsonObject object, String key) {
        JsonElement value = object.get(key);
        return value == null || value.isJsonNull() ? "" : value.getAsString();
    }

    private static JsonArray array(JsonObject object, String key) {
        JsonElement value = object.get(key);
        return value != null && value.isJsonArray() ? value.getAsJsonArray() : new JsonArray();
    }

    private static String html(String text) {
        return text.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;");
    }
}
