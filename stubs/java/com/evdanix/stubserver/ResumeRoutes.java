// Part of the stand-in server (see StubServer): the class module's resume (com.evdanix.banji.api.ClassService,
// under ketangapi/resume/): the whole resume, saving each section (base info with or without a photo, job
// intention, work, education, training, certificates, introduction), deleting an entry, and the resume as
// a PDF file. Data: the top-level "resumes", one per user (the flat name, mobile, email, jobIntension,
// educations, workExperiences and introduce that the finish progress and the recruiting send check read,
// plus the other fields); training entries are banji.trainExperiences, which the class import also fills.
package com.evdanix.stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Base64;
import java.util.List;

final class ResumeRoutes {

    private static final String BASE = "/ketangapi/resume/";

    private ResumeRoutes() {
    }

    static void register(final StubServer server) {
        final JsonObject data = server.data;

        // 简历详细信息 of a user; a user without a resume gets its empty base info (id 0).
        server.route(BASE + "getMyResume", request -> {
            int userId = request.intParam("userId");
            synchronized (data) {
                return detail(data, userId);
            }
        });

        // 基本信息: form fields, or query fields plus the photo as a multipart file (inputStream).
        server.route(BASE + "saveResumeInfo", request -> {
            int userId = request.intParam("userId");
            String username = opt(request, "username").trim();
            if (username.isEmpty()) {
                throw new StubServer.ApiException(-1, "请填写姓名");
            }
            synchronized (data) {
                JsonObject resume = resume(data, userId, true);
                resume.addProperty("name", username);
                resume.addProperty("sex", num(request, "sex"));
                resume.addProperty("birthDate", num(request, "birthDate"));
                resume.addProperty("mobile", opt(request, "mobile"));
                resume.addProperty("email", opt(request, "email"));
                resume.addProperty("province", opt(request, "province"));
                resume.addProperty("pid", opt(request, "pid"));
                resume.addProperty("city", opt(request, "city"));
                resume.addProperty("cid", opt(request, "cid"));
                byte[] photo = request.files.get("inputStream");
                if (photo != null) {
                    resume.addProperty("photo", Base64.getEncoder().encodeToString(photo));
                    resume.addProperty("picUrl", "resume/photo/" + userId + ".png");
                    routePhoto(server, userId);
                }
                return info(resume, userId);
            }
        });

        // 求职意向: the resume's one job intention.
        server.route(BASE + "saveResumeJobIntension", request -> {
            int userId = request.intParam("userId");
            synchronized (data) {
                JsonObject resume = resume(data, userId, true);
                JsonObject job = new JsonObject();
                job.addProperty("id", userId);
                job.addProperty("job", opt(request, "job"));
                job.addProperty("salary", num(request, "salary"));
                for (String field : new String[]{"province", "pid", "city", "cid"}) {
                    job.addProperty(field, opt(request, field));
                }
                job.addProperty("cateId", num(request, "cateId"));
                job.addProperty("sationId", num(request, "sationId"));
                resume.add("jobIntensionInfo", job);
                resume.addProperty("jobIntension", job.get("job").getAsString());
                return job;
            }
        });

        server.route(BASE + "saveResumeWorkExperience", request -> {
            int userId = request.intParam("userId");
            synchronized (data) {
                JsonObject entry = entry(resumeList(data, userId, "workExperiences"), request.intParam("id"));
                entry.addProperty("company", opt(request, "company"));
                entry.addProperty("position", opt(request, "position"));
                entry.addProperty("content", opt(request, "content"));
                entry.addProperty("startDate", num(request, "startDate"));
                entry.addProperty("endDate", opt(request, "endDate"));
                return entry;
            }
        });

        server.route(BASE + "saveResumeEduExperience", request -> {
            int userId = request.intParam("userId");
            synchronized (data) {
                JsonObject entry = entry(resumeList(data, userId, "educations"), request.intParam("id"));
                entry.addProperty("school", opt(request, "school"));
                entry.addProperty("profession", opt(request, "profession"));
                entry.addProperty("edu", num(request, "edu"));
                entry.addProperty("graduDate", num(request, "graduDate"));
                return entry;
            }
        });

        // 培训经历: kept with the class imports (banji.trainExperiences) of the user.
        server.route(BASE + "saveResumeTrainExperience", request -> {
            int userId = request.intParam("userId");
            synchronized (data) {
                resume(data, userId, true);
                JsonArray store = banjiTrain(data);
                int id = request.intParam("id");
                JsonObject entry;
                if (id == 0) {
                    entry = new JsonObject();
                    entry.addProperty("id", nextId(store));
                    entry.addProperty("userId", userId);
                    store.add(entry);
                } else {
                    entry = null;
                    for (JsonElement element : store) {
                        JsonObject e = element.getAsJsonObject();
                        if (e.get("id").getAsInt() == id && e.get("userId").getAsInt() == userId) {
                            entry = e;
                        }
                    }
                    if (entry == null) {
                        throw new StubServer.ApiException(-1, "entry " + id + " not found");
                    }
                }
                entry.addProperty("mark", num(request, "mark"));
                entry.addProperty("classId", num(request, "classId"));
                entry.addProperty("organ", opt(request, "organ"));
                entry.addProperty("title", opt(request, "title"));
                entry.addProperty("content", opt(request, "content"));
                entry.addProperty("startDate", num(request, "startDate"));
                entry.addProperty("endDate", num(request, "endDate"));
                return entry;
            }
        });

        server.route(BASE + "saveResumeQualiCert", request -> {
            int userId = request.intParam("userId");
            synchronized (data) {
                JsonObject entry = entry(resumeList(data, userId, "qualiCerts"), request.intParam("id"));
                entry.addProperty("title", opt(request, "title"));
                return entry;
            }
        });

        // 自我介绍: the resume's one introduction.
        server.route(BASE + "saveResumeIntroduce", request -> {
            int userId = request.intParam("userId");
            String content = opt(request, "content").trim();
            if (content.isEmpty()) {
                throw new StubServer.ApiException(-1, "请填写自我介绍");
            }
            synchronized (data) {
                JsonObject resume = resume(data, userId, true);
                resume.addProperty("introduce", content);
                return introduce(resume, userId);
            }
        });

        // 删除 entry resumeId of section type (2 job intention, 3 work, 4 education, 5 training,
        // 6 certificate, 7 introduction).
        server.route(BASE + "delResume", request -> {
            int type = request.intParam("type");
            long id = request.longParam("resumeId");
            int userId = request.intParam("userId");
            synchronized (data) {
                JsonObject resume = resume(data, userId, false);
                boolean removed = false;
                if (resume != null) {
                    switch (type) {
                        case 2:
                            removed = id == userId && resume.has("jobIntensionInfo");
                            if (removed) {
                                resume.remove("jobIntensionInfo");
                                resume.add("jobIntension", JsonNull.INSTANCE);
                            }
                            break;
                        case 7:
                            removed = id == userId && introduce(resume, userId) != null;
                            if (removed) {
                                resume.add("introduce", JsonNull.INSTANCE);
                            }
                            break;
                        case 3:
                            removed = remove(resumeList(data, userId, "workExperiences"), id, -1);
                            break;
                        case 4:
                            removed = remove(resumeList(data, userId, "educations"), id, -1);
                            break;
                        case 5:
                            removed = remove(banjiTrain(data), id, userId);
                            break;
                        case 6:
                            removed = remove(resumeList(data, userId, "qualiCerts"), id, -1);
                            break;
                        default:
                            break;
                    }
                }
                if (!removed) {
                    throw new StubServer.ApiException(-1, "entry " + id + " of type " + type + " not found");
                }
                return "ok";
            }
        });

        // 简历PDF: its full address (under tu/, as pictures are), made from the resume when downloaded.
        server.route(BASE + "getMyResumeUrl", request -> {
            final int userId = request.intParam("userId");
            synchronized (data) {
                if (resume(data, userId, false) == null) {
                    throw new StubServer.ApiException(-1, "您还没有简历");
                }
            }
            server.route("/tu/resume/pdf/" + userId + ".pdf", pdf -> {
                synchronized (data) {
                    return new StubServer.Raw("application/pdf", pdf(detail(data, userId)));
                }
            });
            return server.url() + "tu/resume/pdf/" + userId + ".pdf";
        });

        // Photos saved before this server started are served too.
        for (JsonElement element : list(data, "resumes")) {
            JsonObject resume = element.getAsJsonObject();
            if (resume.has("photo")) {
                routePhoto(server, resume.get("userId").getAsInt());
            }
        }
    }

    private static void routePhoto(final StubServer server, final int userId) {
        server.route("/tu/resume/photo/" + userId + ".png", request -> {
            synchronized (server.data) {
                JsonObject resume = resume(server.data, userId, false);
                if (resume == null || !resume.has("photo")) {
                    throw new StubServer.ApiException(-1, "no photo");
                }
                return new StubServer.Raw("image/png", Base64.getDecoder().decode(resume.get("photo").getAsString()));
            }
        });
    }

    /** The whole resume as ResumeDetailBean. */
    private static JsonObject detail(JsonObject data, int userId) {
        JsonObject resume = resume(data, userId, false);
        JsonObject answer = new JsonObject();
        answer.add("resumeInfo", info(resume, userId));
        JsonArray train = new JsonArray();
        for (JsonElement element : banjiTrain(data)) {
            if (element.getAsJsonObject().get("userId").getAsInt() == userId) {
                train.add(element.deepCopy());
            }
        }
        answer.add("resumeTrainExperience", train);
        if (resume == null) {
            return answer;
        }
        answer.add("resumeJobIntension", resume.has("jobIntensionInfo") ? resume.get("jobIntensionInfo").deepCopy() : null);
        answer.add("resumeWorkExperience", resumeList(resume, "workExperiences").deepCopy());
        answer.add("resumeEduExperience", resumeList(resume, "educations").deepCopy());
        answer.add("resumeQualiCert", resumeList(resume, "qualiCerts").deepCopy());
        answer.add("resumeIntroduce", introduce(resume, userId));
        return answer;
    }

    /** ResumeInfoBean of a resume (null: none yet, id 0). */
    private static JsonObject info(JsonObject resume, int userId) {
        JsonObject info = new JsonObject();
        boolean saved = resume != null && resume.has("name") && !resume.get("name").isJsonNull();
        info.addProperty("id", saved ? userId : 0);
        info.addProperty("resumeId", resume != null ? userId : 0);
        if (resume != null) {
            info.add("username", resume.get("name"));
            for (String field : new String[]{"sex", "birthDate", "mobile", "email", "province", "pid", "city", "cid", "picUrl"}) {
                if (resume.has(field)) {
                    info.add(field, resume.get(field));
                }
            }
        }
        return info;
    }

    private static JsonElement introduce(JsonObject resume, int userId) {
        JsonElement text = resume.get("introduce");
        if (text == null || text.isJsonNull() || text.getAsString().isEmpty()) {
            return null;
        }
        JsonObject introduce = new JsonObject();
        introduce.addProperty("id", userId);
        introduce.add("content", text);
        return introduce;
    }

    /** The user's resume; made (empty) when create is set, else null when there is none. */
    private static JsonObject resume(JsonObject data, int userId, boolean create) {
        JsonArray resumes = list(data, "resumes");
        for (JsonElement element : resumes) {
            if (element.getAsJsonObject().get("userId").getAsInt() == userId) {
                return element.getAsJsonObject();
            }
        }
        if (!create) {
            return null;
        }
        JsonObject resume = new JsonObject();
        resume.addProperty("userId", userId);
        resume.add("name", JsonNull.INSTANCE);
        resume.add("mobile", JsonNull.INSTANCE);
        resume.add("email", JsonNull.INSTANCE);
        resume.add("jobIntension", JsonNull.INSTANCE);
        resume.add("educations", new JsonArray());
        resume.add("workExperiences", new JsonArray());
        resume.add("introduce", JsonNull.INSTANCE);
        resumes.add(resume);
        return resume;
    }

    private static JsonArray resumeList(JsonObject data, int userId, String key) {
        return resumeList(resume(data, userId, true), key);
    }

    private static JsonArray resumeList(JsonObject resume, String key) {
        return list(resume, key);
    }

    /** The entry with the id (0: a new one, added with the next id). */
    private static JsonObject entry(JsonArray entries, int id) throws StubServer.ApiException {
        if (id == 0) {
            JsonObject entry = new JsonObject();
            entry.addProperty("id", nextId(entries));
            entries.add(entry);
            return entry;
        }
        for (JsonElement element : entries) {
            if (element.getAsJsonObject().get("id").getAsInt() == id) {
                return element.getAsJsonObject();
            }
        }
        throw new StubServer.ApiException(-1, "entry " + id + " not found");
    }

    private static int nextId(JsonArray entries) {
        int max = 0;
        for (JsonElement element : entries) {
            max = Math.max(max, element.getAsJsonObject().get("id").getAsInt());
        }
        return max + 1;
    }

    /** Removes entry id (of userId when above -1); whether one was there. */
    private static boolean remove(JsonArray entries, long id, int userId) {
        for (java.util.Iterator<JsonElement> it = entries.iterator(); it.hasNext(); ) {
            JsonObject entry = it.next().getAsJsonObject();
            if (entry.get("id").getAsLong() == id && (userId < 0 || entry.get("userId").getAsInt() == userId)) {
                it.remove();
                return true;
            }
        }
        return false;
    }

    private static JsonArray banjiTrain(JsonObject data) {
        JsonObject banji = data.getAsJsonObject("banji");
        if (banji == null) {
            banji = new JsonObject();
            data.add("banji", banji);
        }
        return list(banji, "trainExperiences");
    }

    private static JsonArray list(JsonObject object, String key) {
        JsonArray array = object.getAsJsonArray(key);
        if (array == null) {
            array = new JsonArray();
            object.add(key, array);
        }
        return array;
    }

    /** A text field the app may leave out (Retrofit drops null fields). */
    private static String opt(StubServer.Request request, String name) {
        String value = request.params.get(name);
        return value == null ? "" : value;
    }

    private static long num(StubServer.Request request, String name) throws StubServer.ApiException {
        return request.params.containsKey(name) && !request.params.get(name).trim().isEmpty()
                ? request.longParam(name) : 0;
    }

    /** A one-page PDF listing the resume (texts outside Latin-1 as \\uXXXX). */
    static byte[] pdf(JsonObject detail) {
        List<String> lines = new ArrayList<>();
        lines.add("Resume");
        JsonObject info = detail.getAsJsonObject("resumeInfo");
        for (String field : new String[]{"username", "mobile", "email", "city"}) {
            if (info.has(field) && !info.get(field).isJsonNull()) {
                lines.add(field + ": " + info.get(field).getAsString());
            }
        }
        for (String part : new String[]{"resumeJobIntension", "resumeWorkExperience", "resumeEduExperience",
                "resumeTrainExperience", "resumeQualiCert", "resumeIntroduce"}) {
            JsonElement value = detail.get(part);
            if (value != null && !value.isJsonNull()) {
                lines.add(part + ": " + value);
            }
        }
        StringBuilder text = new StringBuilder("BT /F1 11 Tf 40 800 Td 14 TL\n");
        for (String line : lines) {
            text.append('(').append(pdfText(line)).append(") Tj T*\n");
        }
        text.append("ET");
        String[] objects = {
                "<< /Type /Catalog /Pages 2 0 R >>",
                "<< /Type /Pages /Kids [3 0 R] /Count 1 >>",
                "<< /Type /Page /Parent 2 0 R /MediaBox [0 0 595 842] /Contents 4 0 R"
                        + " /Resources << /Font << /F1 5 0 R >> >> >>",
                "<< /Length " + text.length() + " >>\nstream\n" + text + "\nendstream",
                "<< /Type /Font /Subtype /Type1 /BaseFont /Helvetica >>"};
        StringBuilder pdf = new StringBuilder("%PDF-1.4\n");
        int[] offsets = new int[objects.length];
        for (int i = 0; i < objects.length; i++) {
            offsets[i] = pdf.length();
            pdf.append(i + 1).append(" 0 obj\n").append(objects[i]).append("\nendobj\n");
        }
        int xref = pdf.length();
        pdf.append("xref\n0 ").append(objects.length + 1).append("\n0000000000 65535 f \n");
        for (int offset : offsets) {
            pdf.append(String.format("%010d 00000 n \n", offset));
        }
        pdf.append("trailer\n<< /Size ").append(objects.length + 1).append(" /Root 1 0 R >>\nstartxref\n")
                .append(xref).append("\n%%EOF\n");
        return pdf.toString().getBytes(StandardCharsets.ISO_8859_1);
    }

    private static String pdfText(String line) {
        StringBuilder out = new StringBuilder();
        for (char c : line.toCharArray()) {
            if (c == '(' || c == ')' || c == '\\') {
                out.append('\\').append(c);
            } else if (c < 32 || c > 126) {
                out.append(String.format("\\\\u%04x", (int) c));
            } else {
                out.append(c);
            }
        }
        return out.toString();
    }
}
