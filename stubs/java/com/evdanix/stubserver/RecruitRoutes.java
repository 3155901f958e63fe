// Part of the stand-in server (see StubServer): the recruiting endpoints that com.evdanix.recruit.api.RecruitApi
// calls under zhaopin/ (job list with paging and filters, areas, banner ads, send resume, sent records with their
// read state, unread count, company join application), and the two resume checks it calls under ketangapi/.
// Its data are the top-level key "recruit": areas (provinces with their cities in "data"), stations (jobs: the
// RecruitJobEntity fields plus cityId, industryId and jobId, the keys of the filters), ads (slot "t"),
// sendRecords (the SendRecordsEntity fields plus uid and rid; isRead: the company has read it, isReadKnow: the
// user has seen that) and applications. Resumes are the top-level "resumes" (CoreRoutes). The job and company
// pages are small HTML pages built from stations and the top-level "recruitCompanies" (name, intro, lat, lon, address).
package com.evdanix.stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;

final class RecruitRoutes {

    private static final String UNREAD_PATH = "/zhaopin/api/resume/uread-count/";
    /** Resume parts that a resume needs before it may be sent unfinished. */
    private static final String[] SEND_PARTS = {"name", "mobile", "jobIntension"};

    private RecruitRoutes() {
    }

    static void register(final StubServer server) {
        final JsonObject data = server.data;

        // Jobs matching the filters (-1: any), pinned jobs first, then the newest; pages of pageSize from 1.
        server.route("/zhaopin/api/jcs/s-stations", request -> {
            synchronized (data) {
                int page = Math.max(1, request.intParam("page"));
                int pageSize = request.params.containsKey("pageSize") ? Math.max(1, request.intParam("pageSize")) : 10;
                List<JsonObject> matches = new ArrayList<>();
                for (JsonElement element : list(recruit(data), "stations")) {
                    JsonObject station = element.getAsJsonObject();
                    if (matches(request, "cityId", station, "cityId") && matches(request, "industryId", station, "industryId")
                            && matches(request, "jobId", station, "jobId") && matches(request, "coms", station, "comSize")
                            && matches(request, "sal", station, "salary")) {
                        matches.add(station);
                    }
                }
                matches.sort((a, b) -> a.get("top").getAsInt() != b.get("top").getAsInt()
                        ? b.get("top").getAsInt() - a.get("top").getAsInt()
                        : Long.compare(b.get("id").getAsLong(), a.get("id").getAsLong()));
                JsonArray pageData = new JsonArray();
                for (int i = (page - 1) * pageSize; i < Math.min(matches.size(), page * pageSize); i++) {
                    pageData.add(matches.get(i));
                }
                JsonObject result = new JsonObject();
                result.addProperty("allPage", (matches.size() + pageSize - 1) / pageSize);
                result.add("data", pageData);
                return result;
            }
        });

        server.route("/zhaopin/api/city/g-areas", request -> list(recruit(data), "areas"));

        server.route("/zhaopin/api/ad/g-ads", request -> {
            synchronized (data) {
                int slot = request.intParam("t");
                JsonArray ads = new JsonArray();
                for (JsonElement element : list(recruit(data), "ads")) {
                    if (element.getAsJsonObject().get("t").getAsInt() == slot) {
                        ads.add(element);
                    }
                }
                return ads;
            }
        });

        // One resume to one job once; the record starts unread by the company.
        server.route("/zhaopin/api/resume/send", request -> {
            synchronized (data) {
                long uid = request.longParam("uid");
                long saId = request.longParam("said");
                long rid = request.longParam("rid");
                LoginRoutes.userById(data, (int) uid);
                // Sent from a job page with no resume id (the page knows no user): the user's resume.
                if (rid == 0) {
                    for (JsonElement element : list(data, "resumes")) {
                        if (element.getAsJsonObject().get("userId").getAsLong() == uid) {
                            rid = resumeId(element.getAsJsonObject());
                        }
                    }
                }
                JsonObject station = null;
                for (JsonElement element : list(recruit(data), "stations")) {
                    if (element.getAsJsonObject().get("id").getAsLong() == saId) {
                        station = element.getAsJsonObject();
                    }
                }
                if (station == null) {
                    throw new StubServer.ApiException(-1, "职位不存在");
                }
                JsonArray records = list(recruit(data), "sendRecords");
                long nextId = 1;
                for (JsonElement element : records) {
                    JsonObject record = element.getAsJsonObject();
                    if (record.get("uid").getAsLong() == uid && record.get("saId").getAsLong() == saId) {
                        throw new StubServer.ApiException(-1, "您已投递过该职位");
                    }
                    nextId = Math.max(nextId, record.get("id").getAsLong() + 1);
                }
                JsonObject record = new JsonObject();
                record.addProperty("id", nextId);
                record.addProperty("uid", uid);
                record.addProperty("rid", rid);
                record.addProperty("saId", saId);
                record.addProperty("stationId", saId);
                for (String field : new String[]{"comId", "name", "jcName", "comSize", "devLevel", "eduLevel",
                        "workingLife", "salary", "province", "city"}) {
                    record.add(field, station.get(field));
                }
                long now = System.currentTimeMillis();
                record.addProperty("showTime", now);
                record.addProperty("isSend", 1);
                record.addProperty("isRead", 0);
                record.addProperty("readTime", 0);
                record.addProperty("createTime", now);
                record.addProperty("isReadKnow", 0);
                records.add(record);
                return "投递成功";
            }
        });

        // The user's sent records, newest first; mid: only those older than that record; rd: of that resume.
        server.route("/zhaopin/api/resume/log", request -> {
            synchronized (data) {
                long uid = request.longParam("uid");
                int len = request.intParam("len");
                long mid = request.params.containsKey("mid") ? request.longParam("mid") : 0;
                long rd = request.params.containsKey("rd") ? request.longParam("rd") : 0;
                List<JsonObject> mine = new ArrayList<>();
                for (JsonElement element : list(recruit(data), "sendRecords")) {
                    JsonObject record = element.getAsJsonObject();
                    if (record.get("uid").getAsLong() == uid && (mid == 0 || record.get("id").getAsLong() < mid)
                            && (rd == 0 || record.get("rid").getAsLong() == rd)) {
                        mine.add(record);
                    }
                }
                mine.sort((a, b) -> Long.compare(b.get("id").getAsLong(), a.get("id").getAsLong()));
                JsonArray result = new JsonArray();
                for (int i = 0; i < Math.min(len, mine.size()); i++) {
                    result.add(mine.get(i));
                }
                return result;
            }
        });

        // The user has seen that the company read the record.
        server.route("/zhaopin/api/jcs/m-read", request -> {
            synchronized (data) {
                long id = request.longParam("id");
                for (JsonElement element : list(recruit(data), "sendRecords")) {
                    JsonObject record = element.getAsJsonObject();
                    if (record.get("id").getAsLong() == id) {
                        record.addProperty("isReadKnow", 1);
                        return "ok";
                    }
                }
                throw new StubServer.ApiException(-1, "记录不存在");
            }
        });

        server.route("/zhaopin/api/apply/join", request -> {
            synchronized (data) {
                String company = request.param("cname").trim();
                String person = request.param("uname").trim();
                String tel = request.param("tel").trim();
                if (company.isEmpty() || person.isEmpty()) {
                    throw new StubServer.ApiException(-1, "请填写完整信息");
                }
                if (!tel.matches("1\\d{10}")) {
                    throw new StubServer.ApiException(-1, "手机号码格式不正确");
                }
                JsonArray applications = list(recruit(data), "applications");
                JsonObject application = new JsonObject();
                application.addProperty("id", applications.size() + 1);
                application.addProperty("cname", company);
                application.addProperty("uname", person);
                application.addProperty("tel", tel);
                application.addProperty("time", System.currentTimeMillis());
                applications.add(application);
                return "ok";
            }
        });

        // The user's resume ids: a resume is known by its id, or by its user's id when it has none.
        server.route("/ketangapi/resume/getResumeIdByUserId", request -> {
            synchronized (data) {
                int userId = request.intParam("userId");
                JsonArray resumes = new JsonArray();
                for (JsonElement element : list(data, "resumes")) {
                    JsonObject resume = element.getAsJsonObject();
                    if (resume.get("userId").getAsInt() == userId) {
                        JsonObject id = new JsonObject();
                        id.addProperty("id", resumeId(resume));
                        resumes.add(id);
                    }
                }
                JsonObject result = new JsonObject();
                result.add("resumes", resumes);
                return result;
            }
        });

        // An unfinished resume may be sent once its name, mobile and job intention are filled in.
        server.route("/ketangapi/resume/checkSendResume", request -> {
            synchronized (data) {
                long resumeId = request.longParam("resumeId");
                for (JsonElement element : list(data, "resumes")) {
                    JsonObject resume = element.getAsJsonObject();
                    if (resumeId(resume) == resumeId) {
                        boolean complete = true;
                        for (String part : SEND_PARTS) {
                            JsonElement value = resume.get(part);
                            complete &= value != null && !value.isJsonNull() && !value.getAsString().trim().isEmpty();
                        }
                        JsonObject result = new JsonObject();
                        result.addProperty("checkSendResume", complete);
                        return result;
                    }
                }
                throw new StubServer.ApiException(-1, "简历不存在");
            }
        });

        // Records of the user (id in the path) that the company has read and the user has not seen yet.
        server.routePrefix(UNREAD_PATH, request -> {
            synchronized (data) {
                long uid;
                try {
                    uid = Long.parseLong(request.path.substring(UNREAD_PATH.length()));
                } catch (NumberFormatException e) {
                    throw new StubServer.ApiException(-1, "bad parameter uid");
                }
                int count = 0;
                for (JsonElement element : list(recruit(data), "sendRecords")) {
                    JsonObject record = element.getAsJsonObject();
                    if (record.get("uid").getAsLong() == uid && record.get("isRead").getAsInt() == 1
                            && record.get("isReadKnow").getAsInt() == 0) {
                        count++;
                    }
                }
                return count;
            }
        });

        // The job page (IntentUtils.jumpToJobDetail): its buttons call the app's "supportJs" bridge to send a
        // resume (sid = the job) and show the company's address on the map; the title bar's share runs monitorData.
        server.route("/zhaopin/job/detail", request -> {
            synchronized (data) {
                JsonObject station = byId(list(recruit(data), "stations"), request.longParam("sid"), "职位不存在");
                JsonObject company = byId(list(data, "recruitCompanies"), station.get("comId").getAsLong(), "公司不存在");
                long sid = station.get("id").getAsLong();
                String js = "function sendResume(){supportJs.Resumes(0," + sid + ",0);}\n"
                        + mapJs(company)
                        + "function monitorData(){supportJs.getNewInformation(" + sid + ","
                        + StubServer.GSON.toJson(station.get("name").getAsString()) + ","
                        + StubServer.GSON.toJson(company.get("name").getAsString()) + ");}\n";
                String body = "<h1>" + html(station.get("name").getAsString()) + "</h1>\n<p><a href=\"../company/detail?id="
                        + company.get("id").getAsLong() + "\">" + html(company.get("name").getAsString()) + "</a> · "
                        + html(station.get("city").getAsString()) + "</p>\n"
                        + "<button onclick=\"showMap()\">" + html(company.get("address").getAsString()) + "</button>\n"
                        + "<button onclick=\"sendResume()\">投递简历</button>\n";
                return page("职位详情", js, body);
            }
        });

        // The company page (IntentUtils.jumpToFirmDetail): its address on the map and its jobs, each linking to its page.
        server.route("/zhaopin/company/detail", request -> {
            synchronized (data) {
                JsonObject company = byId(list(data, "recruitCompanies"), request.longParam("id"), "公司不存在");
                StringBuilder body = new StringBuilder("<h1>").append(html(company.get("name").getAsString()))
                        .append("</h1>\n<p>").append(html(company.get("intro").getAsString())).append("</p>\n")
                        .append("<button onclick=\"showMap()\">").append(html(company.get("address").getAsString()))
                        .append("</button>\n<ul>\n");
                for (JsonElement element : list(recruit(data), "stations")) {
                    JsonObject station = element.getAsJsonObject();
                    if (station.get("comId").getAsLong() == company.get("id").getAsLong()) {
                        body.append("<li><a href=\"../job/detail?sid=").append(station.get("id").getAsLong()).append("\">")
                                .append(html(station.get("name").getAsString())).append("</a></li>\n");
                    }
                }
                return page("公司详情", mapJs(company), body.append("</ul>\n").toString());
            }
        });
    }

    private static String mapJs(JsonObject company) {
        return "function showMap(){supportJs.jumpToMap(" + company.get("lat").getAsDouble() + ","
                + company.get("lon").getAsDouble() + "," + StubServer.GSON.toJson(company.get("name").getAsString()) + ","
                + StubServer.GSON.toJson(company.get("address").getAsString()) + ");}\n";
    }

    private static StubServer.Raw page(String title, String js, String body) {
        String text = "<!DOCTYPE html>\n<html><head><meta charset=\"utf-8\"><title>" + title + "</title>\n<script>\n" + js
                + "</script></head>\n<body>\n" + body + "</body></html>\n";
        return new StubServer.Raw("text/html; charset=utf-8", text.getBytes(java.nio.charset.StandardCharsets.UTF_8));
    }

    private static String html(String text) {
        return text.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;");
    }

    private static JsonObject byId(JsonArray items, long id, String missing) throws StubServer.ApiException {
        for (JsonElement element : items) {
            if (element.getAsJsonObject().get("id").getAsLong() == id) {
                return element.getAsJsonObject();
            }
        }
        throw new StubServer.ApiException(-1, missing);
    }

    private static boolean matches(StubServer.Request request, String param, JsonObject station, String field)
            throws StubServer.ApiException {
        if (!request.params.containsKey(param)) {
            return true;
        }
        long wanted = request.longParam(param);
        return wanted == -1 || station.get(field).getAsLong() == wanted;
    }

    private static long resumeId(JsonObject resume) {
        return resume.has("id") ? resume.get("id").getAsLong() : resume.get("userId").getAsLong();
    }

    private static JsonObject recruit(JsonObject data) {
        JsonObject recruit = data.getAsJsonObject("recruit");
        if (recruit == null) {
            recruit = new JsonObject();
            data.add("recruit", recruit);
        }
        return recruit;
    }

    private static JsonArray list(JsonObject object, String key) {
        JsonArray array = object.getAsJsonArray(key);
        if (array == null) {
            array = new JsonArray();
            object.add(key, array);
        }
        return array;
    }
}
