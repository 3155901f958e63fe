// Part of the stand-in server (see StubServer): the endpoints that the core module calls
// (duia.duiaapp.core.api.RestCoreApi and the ReuseCoreApi wrappers), under the service paths of
// AppEnvironment: ketang/, ketangapi/, api/, wxpay/, zhaopin/.
package com.evdanix.stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonSyntaxException;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;
import java.util.Map;
import java.util.TreeMap;

final class CoreRoutes {

    /** Resume parts that count towards the finish progress. */
    private static final String[] RESUME_PARTS = {
            "name", "mobile", "email", "jobIntension", "educations", "workExperiences", "introduce"};

    private static final SecureRandom RANDOM = new SecureRandom();

    private CoreRoutes() {
    }

    static void register(final StubServer server) {
        final JsonObject data = server.data;

        server.route("/ketang/time/getSystemTime", request -> {
            JsonObject time = new JsonObject();
            time.addProperty("timestamp", System.currentTimeMillis());
            return time;
        });

        // The online parameters (OnlineConfigManager): name/value pairs such as xnType.
        server.route("/param/appBack/getParamList", request -> list(data, "onlineParams"));

        server.route("/ketang/share/getShareContent", request -> {
            int id = request.intParam("id");
            return find(list(data, "shareContents"), "id", id, "no share content " + id);
        });

        server.route("/ketang/sku/getSkuInfo", request -> {
            int skuId = request.intParam("skuId");
            return find(list(data, "skuInfos"), "sku", skuId, "no sku " + skuId);
        });

        // Dictionary and city files: the version answer names the file; the file is its JSON.
        server.route("/ketang/json/getJsonVersion", request -> {
            String type = request.param("type");
            String key = jsonKey(type);
            if (key == null) {
                throw new StubServer.ApiException(-1, "unknown json type " + type);
            }
            JsonObject version = new JsonObject();
            version.addProperty("url", "json/" + type + ".json");
            version.addProperty("version", md5(jsonFile(data, key)).substring(0, 12));
            return version;
        });
        for (final String type : new String[]{"map", "city"}) {
            server.route("/ketang/json/" + type + ".json", request -> new StubServer.Raw(
                    "application/json; charset=utf-8", jsonFile(data, jsonKey(type)).getBytes(StandardCharsets.UTF_8)));
        }

        // Banners of one slot (position) for a SKU; a banner with skuId 0 shows for every SKU.
        server.route("/ketang/banner/getBanners", request -> {
            long skuId = request.longParam("skuId");
            int position = request.intParam("position");
            JsonArray banners = new JsonArray();
            for (JsonElement element : list(data, "banners")) {
                JsonObject banner = element.getAsJsonObject();
                long bannerSku = banner.get("skuId").getAsLong();
                if (banner.get("position").getAsInt() == position && (bannerSku == 0 || bannerSku == skuId)) {
                    banners.add(banner);
                }
            }
            return banners;
        });

        // Job directions published by the given time, each with its positions.
        server.route("/zhaopin/job/getJobList", request -> {
            long time = request.longParam("time");
            JsonArray jobs = new JsonArray();
            for (JsonElement element : list(data, "jobDirections")) {
                JsonObject job = element.getAsJsonObject();
                if (job.get("publishTime").getAsLong() <= time) {
                    jobs.add(job);
                }
            }
            return jobs;
        });

        // Watch records: an upload replaces the stored record of the same student and lesson.
        server.route("/ketang/classes/uploadClassRecord", request -> {
            request.intParam("userId");
            JsonArray uploads;
            try {
                uploads = new JsonParser().parse(request.param("data")).getAsJsonArray();
            } catch (JsonSyntaxException | IllegalStateException e) {
                throw new StubServer.ApiException(-1, "data is not a JSON list");
            }
            int stored = 0;
            synchronized (data) {
                JsonArray records = list(data, "classRecords");
                for (JsonElement element : uploads) {
                    JsonObject upload = element.getAsJsonObject();
                    int studentId = upload.get("studentId").getAsInt();
                    int lessonId = upload.get("classScheduleCourseId").getAsInt();
                    if (studentId <= 0 || lessonId <= 0) {
                        continue;
                    }
                    long updateTime = upload.has("updateTime") ? upload.get("updateTime").getAsLong() : 0;
                    JsonObject record = new JsonObject();
                    record.addProperty("studentId", studentId);
                    record.addProperty("classId", upload.get("classId").getAsInt());
                    record.addProperty("classScheduleCourseId", lessonId);
                    record.addProperty("progress", upload.get("watchProgress").getAsInt());
                    record.addProperty("maxProgress", upload.get("maxProgress").getAsInt());
                    record.addProperty("videoLength", upload.get("videoLength").getAsInt());
                    record.addProperty("isFinish", upload.has("isFinish") ? upload.get("isFinish").getAsInt() : 0);
                    record.addProperty("updateTime", updateTime > 0 ? updateTime : System.currentTimeMillis());
                    record.addProperty("needUpload", false);
                    for (int i = records.size() - 1; i >= 0; i--) {
                        JsonObject old = records.get(i).getAsJsonObject();
                        if (old.get("studentId").getAsInt() == studentId
                                && old.get("classScheduleCourseId").getAsInt() == lessonId) {
                            records.remove(i);
                        }
                    }
                    records.add(record);
                    stored++;
                }
            }
            return String.valueOf(stored);
        });

        server.route("/ketang/classes/downLoadClassRecord", request -> {
            int studentId = request.intParam("studentId");
            long since = request.longParam("updateTime");
            JsonArray changed = new JsonArray();
            synchronized (data) {
                for (JsonElement element : list(data, "classRecords")) {
                    JsonObject record = element.getAsJsonObject();
                    if (record.get("studentId").getAsInt() == studentId && record.get("updateTime").getAsLong() > since) {
                        changed.add(LessonCatalog.named(data, record.deepCopy()));
                    }
                }
            }
            return changed;
        });

        // Student services of a class: what the student may apply for, and the state of the
        // applications stored for the student.
        server.route("/ketang/classes/getStudentService", request -> {
            JsonObject student = student(data, request);
            long classStudentId = request.longParam("classStudentId");
            if (classStudentId > 0 && student.get("classStudentId").getAsLong() != classStudentId) {
                throw new StubServer.ApiException(-1, "class student " + classStudentId + " not found");
            }
            JsonObject answer = new JsonObject();
            answer.add("hide", student.get("hide"));
            for (String service : new String[]{"change", "dropout", "rebuild"}) {
                JsonObject rule = student.getAsJsonObject(service);
                answer.addProperty(service, rule.get("allowed").getAsInt());
                answer.addProperty(service + "Reason", rule.get("reason").getAsString());
            }
            return answer;
        });

        server.route("/ketang/classes/getStudentServiceStatus", request -> {
            JsonObject student = student(data, request);
            JsonObject answer = new JsonObject();
            String[][] names = {
                    {"change", "classStudentChange"}, {"dropout", "classDropOut"}, {"rebuild", "classRebuild"}};
            for (String[] name : names) {
                JsonObject latest = null;
                for (JsonElement element : student.getAsJsonArray("applications")) {
                    JsonObject application = element.getAsJsonObject();
                    if (name[0].equals(application.get("type").getAsString())
                            && (latest == null || application.get("id").getAsInt() > latest.get("id").getAsInt())) {
                        latest = application;
                    }
                }
                answer.addProperty(name[1] + "Id", latest == null ? 0 : latest.get("id").getAsInt());
                answer.addProperty(name[1] + "Status", latest == null ? 0 : latest.get("status").getAsInt());
                answer.addProperty(name[1] + "View", latest == null ? "" : latest.get("view").getAsString());
                if ("rebuild".equals(name[0])) {
                    answer.addProperty("classRebuildOrderId", latest == null ? 0 : latest.get("orderId").getAsInt());
                    answer.addProperty("newClassNo", latest == null ? "" : latest.get("newClassNo").getAsString());
                }
            }
            return answer;
        });

        // Payment: the details carry a signature over payNum and price; the WeChat package is
        // signed the way the WeChat SDK expects.
        server.route("/api/pay/findPayDetails", request -> {
            JsonObject pay = data.getAsJsonObject("payOrders");
            JsonObject order = find(pay.getAsJsonArray("orders"), "orderId", request.param("orderId"), "no such order");
            JsonObject details = new JsonObject();
            details.add("payType", order.get("payType"));
            details.add("payNum", order.get("payNum"));
            details.add("price", order.get("price"));
            details.add("programName", order.get("programName"));
            details.addProperty("signature", md5("payNum=" + order.get("payNum").getAsString() + "&price="
                    + order.get("price").getAsString() + "&" + pay.get("signSalt").getAsString()));
            return details;
        });

        server.route("/wxpay/pay/wxWapPayPackage", request -> {
            JsonObject pay = data.getAsJsonObject("payOrders");
            String orderId = request.param("orderId");
            JsonObject order = find(pay.getAsJsonArray("orders"), "orderId", orderId, "no such order");
            if (!"pay_type_wxzf".equals(order.get("payType").getAsString())) {
                throw new StubServer.ApiException(-1, "order " + orderId + " is not a WeChat order");
            }
            Map<String, String> fields = new TreeMap<>();
            fields.put("appid", pay.get("wxAppId").getAsString());
            fields.put("noncestr", Long.toHexString(RANDOM.nextLong()));
            fields.put("package", "Sign=WXPay");
            fields.put("partnerid", pay.get("wxMchId").getAsString());
            fields.put("prepayid", "wx" + md5(orderId + ":" + order.get("payNum").getAsString()).substring(0, 24));
            fields.put("timestamp", String.valueOf(System.currentTimeMillis() / 1000));
            StringBuilder signed = new StringBuilder();
            for (Map.Entry<String, String> field : fields.entrySet()) {
                signed.append(field.getKey()).append('=').append(field.getValue()).append('&');
            }
            signed.append("key=").append(pay.get("wxKey").getAsString());
            JsonObject bean = new JsonObject();
            bean.addProperty("appid", fields.get("appid"));
            bean.addProperty("mch_id", fields.get("partnerid"));
            bean.addProperty("prepay_id", fields.get("prepayid"));
            bean.addProperty("nonce_str", fields.get("noncestr"));
            bean.addProperty("timestamp", Long.parseLong(fields.get("timestamp")));
            bean.addProperty("sign", md5(signed.toString()).toUpperCase());
            return bean;
        });

        // Resume finish progress in percent: the share of resume parts that are filled in.
        server.route("/ketangapi/resume/getFinishProgress", request -> {
            int userId = request.intParam("userId");
            for (JsonElement element : list(data, "resumes")) {
                JsonObject resume = element.getAsJsonObject();
                if (resume.get("userId").getAsInt() == userId) {
                    int filled = 0;
                    for (String part : RESUME_PARTS) {
                        JsonElement value = resume.get(part);
                        if (value != null && !value.isJsonNull()
                                && !(value.isJsonArray() && value.getAsJsonArray().size() == 0)
                                && !(value.isJsonPrimitive() && value.getAsString().trim().isEmpty())) {
                            filled++;
                        }
                    }
                    return filled * 100 / RESUME_PARTS.length;
                }
            }
            return 0;
        });
    }

    private static String jsonKey(String type) {
        return "map".equals(type) ? "mapJson" : "city".equals(type) ? "cityJson" : null;
    }

    private static String jsonFile(JsonObject data, String key) {
        return StubServer.GSON.toJson(data.get(key));
    }

    private static JsonArray list(JsonObject data, String key) {
        JsonArray array = data.getAsJsonArray(key);
        if (array == null) {
            array = new JsonArray();
            data.add(key, array);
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

    private static JsonObject student(JsonObject data, StubServer.Request request) throws StubServer.ApiException {
        int classId = request.intParam("classId");
        int studentId = request.intParam("studentId");
        for (JsonElement element : list(data, "studentServices")) {
            JsonObject student = element.getAsJsonObject();
            if (student.get("classId").getAsInt() == classId && student.get("studentId").getAsInt() == studentId) {
                return student;
            }
        }
        throw new StubServer.ApiException(-1, "student " + studentId + " is not in class " + classId);
    }

    static String md5(String text) {
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8));
            StringBuilder hex = new StringBuilder();
            for (byte b : digest) {
                hex.append(String.format("%02x", b & 0xff));
            }
            return hex.toString();
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }
}
