// Part of the stand-in server (see StubServer): the shell services. Version check
// (com.evdanix.onlineconfig.retrofit.ApiService.getVersion under param/) and the update APK it names;
// notices (com.evdanix.notice.api.NoticeApi under ketang/): the newest message for a user, and which
// stored message ids are still valid; the new-user welfare popup (com.evdanix.puwmanager.PuwApi under
// ketang/) with the pictures they name; the notice service's timestamp; the log upload (com.evdanix.logupload.sender.LogSender, log/upload). Data: "appVersions",
// "noticeMessages", "newUserWelfare"; uploaded logs are kept under "uploadedLogs".
package com.evdanix.stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

final class ShellRoutes {

    /** A 4x2 orange PNG, the picture of the seeded notices and welfare entries. */
    private static final byte[] PICTURE = java.util.Base64.getDecoder().decode(
            "iVBORw0KGgoAAAANSUhEUgAAAAQAAAACCAIAAADwyuo0AAAAEElEQVR4nGP438EARwzIHACm6gw5TgUFIwAAAABJRU5ErkJggg==");

    private ShellRoutes() {
    }

    static void register(final StubServer server) {
        final JsonObject data = server.data;

        // 版本检查: the version entry of the app type and platform; its downloadUrl is the APK on this server.
        server.route("/param/appBack/getVersion", request -> {
            int appType = request.intParam("appType");
            int platform = request.intParam("platform");
            for (JsonElement element : array(data, "appVersions")) {
                JsonObject version = element.getAsJsonObject();
                if (version.get("appType").getAsInt() == appType && version.get("platform").getAsInt() == platform) {
                    JsonObject answer = version.deepCopy();
                    answer.remove("apkPath");
                    answer.addProperty("downloadUrl", server.url() + version.get("apkPath").getAsString().substring(1));
                    return answer;
                }
            }
            throw new StubServer.ApiException(-1, "no version for appType " + appType + " platform " + platform);
        });
        // The update APKs of the seeded versions: a small zip naming its version.
        for (JsonElement element : array(data, "appVersions")) {
            JsonObject version = element.getAsJsonObject();
            final byte[] apk = apk(version.get("version").getAsString());
            server.route(version.get("apkPath").getAsString(),
                    request -> new StubServer.Raw("application/vnd.android.package-archive", apk));
        }

        // 最新推送消息: the newest live message of the app type for the SKU (sku 0 = every SKU) and the
        // user's VIP flag (tagType 0 everyone, 1 VIP only, 2 non-VIP only); null when none.
        server.route("/ketang/appJpushMessage/getNewPushMessage", request -> {
            int appType = request.intParam("appType");
            int skuId = request.intParam("skuId");
            int vipFlag = request.intParam("vipFlag");
            JsonObject newest = null;
            for (JsonElement element : array(data, "noticeMessages")) {
                JsonObject message = element.getAsJsonObject();
                int sku = message.get("sku").getAsInt();
                int tagType = message.get("tagType").getAsInt();
                boolean forUser = tagType == 0 || (tagType == 1 && vipFlag == 1) || (tagType == 2 && vipFlag == 0);
                if (message.get("appType").getAsInt() == appType && (sku == 0 || sku == skuId) && forUser && live(message)
                        && (newest == null || message.get("createTime").getAsLong() > newest.get("createTime").getAsLong())) {
                    newest = message;
                }
            }
            return newest;
        });

        // 检查id有效性: of the comma-separated ids, those whose message still exists and has not ended.
        server.route("/ketang/appJpushMessage/checkIdsValidity", request -> {
            List<Integer> valid = new ArrayList<>();
            for (String id : request.param("ids").split(",")) {
                for (JsonElement element : array(data, "noticeMessages")) {
                    JsonObject message = element.getAsJsonObject();
                    if (message.get("id").getAsString().equals(id.trim()) && live(message)) {
                        valid.add(message.get("id").getAsInt());
                    }
                }
            }
            return valid;
        });

        // 新人福利: the welfare entries for the user state and page.
        server.route("/ketang/puw/getBeginnerWelfare", request -> {
            int state = request.intParam("state");
            int page = request.intParam("page");
            JsonArray answer = new JsonArray();
            for (JsonElement element : array(data, "newUserWelfare")) {
                JsonObject welfare = element.getAsJsonObject();
                if (welfare.get("state").getAsInt() == state && welfare.get("page").getAsInt() == page) {
                    answer.add(welfare);
                }
            }
            return answer;
        });

        // The pictures of the seeded notices (under the notice base, as UrlHelper.buildUrl joins them)
        // and of the welfare entries (under tu/, as PuwApi.getImageUrl joins them): a small PNG each.
        for (JsonElement element : array(data, "noticeMessages")) {
            String image = element.getAsJsonObject().get("image").getAsString();
            server.route("/ketang/" + image, request -> new StubServer.Raw("image/png", PICTURE));
        }
        for (JsonElement element : array(data, "newUserWelfare")) {
            String picUrl = element.getAsJsonObject().get("picUrl").getAsString();
            server.route("/tu/" + picUrl.replaceFirst("^/", ""), request -> new StubServer.Raw("image/png", PICTURE));
        }

        // 时间戳 (NoticeApi.fetchTimestamp, ServerClock): the server's clock.
        server.route("/ketang/demoApp/getTimestamp", request -> {
            JsonObject time = new JsonObject();
            time.addProperty("timestamp", System.currentTimeMillis());
            return time;
        });

        // 日志上传: keeps the remote name and the size of the uploaded zip.
        server.route("/log/upload", request -> {
            String path = request.param("path");
            byte[] file = request.files.get("file");
            if (file == null) {
                throw new StubServer.ApiException(-1, "no file");
            }
            JsonObject log = new JsonObject();
            log.addProperty("path", path);
            log.addProperty("size", file.length);
            JsonArray logs;
            synchronized (data) {
                if (!data.has("uploadedLogs")) {
                    data.add("uploadedLogs", new JsonArray());
                }
                logs = data.getAsJsonArray("uploadedLogs");
                logs.add(log);
            }
            return path;
        });
    }

    private static boolean live(JsonObject message) {
        long endTime = message.get("endTime").getAsLong();
        return endTime == 0 || endTime > System.currentTimeMillis();
    }

    private static JsonArray array(JsonObject data, String key) {
        return data.has(key) ? data.getAsJsonArray(key) : new JsonArray();
    }

    /** A zip holding one entry that names the version, standing for the update package. */
    static byte[] apk(String version) {
        try {
            ByteArrayOutputStream bytes = new ByteArrayOutputStream();
            try (ZipOutputStream zip = new ZipOutputStream(bytes)) {
                zip.putNextEntry(new ZipEntry("assets/version.txt"));
                zip.write(("duiaapp " + version + "\n").getBytes(StandardCharsets.UTF_8));
                zip.closeEntry();
            }
            return bytes.toByteArray();
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }
}
