// Part of the stand-in server (see StubServer): the profile and face-check endpoints under api/ that
// duia.duiaapp.login calls (HeadPicApi through LoginApi.uploadHeadPic, NickNameApi, PasswordApi, FaceApi).
// Users are LoginRoutes' "users" array. Its own data are the top-level key "faceChecks":
// {"limit": attempts a user starts with, "records": [{userId, left (attempts left), face (fingerprint of the
// enrolled face image, absent until enrolment)}]}. Uploaded head pictures are kept in memory and served
// under img/avatar/.
package com.evdanix.stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

final class ProfileRoutes {

    private static final byte[] PNG_SIGNATURE = {(byte) 0x89, 'P', 'N', 'G', '\r', '\n', 0x1a, '\n'};
    private static final int NICK_MAX = 10;
    private static final int PASSWORD_MIN = 6;

    private ProfileRoutes() {
    }

    static void register(final StubServer server) {
        final JsonObject data = server.data;

        // Head picture: a multipart "file" part holding a PNG; the answer is the picture's path under the
        // image base URL, which the user record keeps as picUrl.
        server.route("/api/user/uploadHeadPic", request -> {
            synchronized (data) {
                JsonObject user = LoginRoutes.userById(data, request.intParam("userId"));
                byte[] png = request.files.get("file");
                if (png == null || png.length == 0) {
                    throw new StubServer.ApiException(-1, "请选择头像图片");
                }
                if (!isPng(png)) {
                    throw new StubServer.ApiException(-1, "头像图片格式不正确");
                }
                int version = user.has("picVersion") ? user.get("picVersion").getAsInt() + 1 : 1;
                user.addProperty("picVersion", version);
                String path = "/avatar/" + user.get("id").getAsInt() + "_" + version + ".png";
                final byte[] stored = png.clone();
                server.route("/img" + path, get -> new StubServer.Raw("image/png", stored));
                user.addProperty("picUrl", path);
                return path;
            }
        });

        // Nickname: the shown name (LoginRoutes' "nickname"), unique among users.
        server.route("/api/user/changeNickName", request -> {
            synchronized (data) {
                JsonObject user = LoginRoutes.userById(data, request.intParam("userId"));
                String newNick = request.param("newNickName").trim();
                if (newNick.isEmpty() || newNick.length() > NICK_MAX) {
                    throw new StubServer.ApiException(-1, "昵称需为1到" + NICK_MAX + "个字");
                }
                String current = user.has("nickname") ? string(user, "nickname") : string(user, "username");
                if (!current.equals(request.param("oldNickName"))) {
                    throw new StubServer.ApiException(-1, "原昵称不正确，请重新登录");
                }
                for (JsonElement element : LoginRoutes.list(data, "users")) {
                    JsonObject other = element.getAsJsonObject();
                    if (other != user && newNick.equals(string(other, "nickname"))) {
                        throw new StubServer.ApiException(-2, "此昵称已经存在");
                    }
                }
                user.addProperty("nickname", newNick);
                List<String> names = new ArrayList<>();
                names.add(newNick);
                return names;
            }
        });

        // Password: the old one as the user types it proves the change; logins then take the new one.
        server.route("/api/user/changePassword", request -> {
            synchronized (data) {
                JsonObject user = LoginRoutes.userById(data, request.intParam("userId"));
                String oldPassword = request.param("oldPassword");
                String newPassword = request.param("newPassword");
                if (!oldPassword.equals(string(user, "password"))) {
                    throw new StubServer.ApiException(-1, "原密码错误");
                }
                if (newPassword.length() < PASSWORD_MIN) {
                    throw new StubServer.ApiException(-1, "新密码至少" + PASSWORD_MIN + "位");
                }
                if (newPassword.equals(oldPassword)) {
                    throw new StubServer.ApiException(-1, "新密码不能与原密码相同");
                }
                user.addProperty("password", newPassword);
                return "密码修改成功";
            }
        });

        server.route("/api/face/getCheckNum", request -> {
            synchronized (data) {
                int userId = (int) request.longParam("userId");
                LoginRoutes.userById(data, userId);
                JsonObject num = new JsonObject();
                num.addProperty("checkNum", record(data, userId).get("left").getAsInt());
                return num;
            }
        });

        // Face check after a -5 login: each call uses one attempt. It passes when the liveness check
        // passed (status 1 with its delta and the three frames) and the user has an enrolled face; then
        // the login that asked for it goes through (faceState 0).
        server.route("/api/face/checkFace", request -> {
            synchronized (data) {
                int userId = (int) request.longParam("userId");
                JsonObject user = LoginRoutes.userById(data, userId);
                JsonObject record = useAttempt(data, userId);
                boolean passed = request.intParam("status") == 1
                        && !request.params.getOrDefault("delta", "").trim().isEmpty()
                        && present(request, "image_best") && present(request, "image_env")
                        && present(request, "image_action1")
                        && record.has("face");
                JsonObject result = new JsonObject();
                result.addProperty("checkStatus", passed);
                result.addProperty("checkNum", record.get("left").getAsInt());
                if (passed) {
                    user.addProperty("faceState", 0);
                    user.addProperty("online", true);
                }
                return result;
            }
        });

        // Face enrolment after a -6 login: the best frame becomes the user's face; uses one attempt.
        server.route("/api/face/registerFace", request -> {
            synchronized (data) {
                int userId = (int) request.longParam("userId");
                JsonObject user = LoginRoutes.userById(data, userId);
                if (!present(request, "image_best")) {
                    throw new StubServer.ApiException(-1, "未获取到人脸图像");
                }
                JsonObject record = useAttempt(data, userId);
                record.addProperty("face", CoreRoutes.md5(new String(request.files.get("image_best"), StandardCharsets.ISO_8859_1)));
                user.addProperty("faceState", 0);
                user.addProperty("online", true);
                return "人脸录入成功";
            }
        });
    }

    /** Takes one attempt, or fails with -7 (attempts used up) and the empty result. */
    private static JsonObject useAttempt(JsonObject data, int userId) throws StubServer.ApiException {
        JsonObject record = record(data, userId);
        int left = record.get("left").getAsInt();
        if (left <= 0) {
            JsonObject result = new JsonObject();
            result.addProperty("checkStatus", false);
            result.addProperty("checkNum", 0);
            throw new StubServer.ApiException(-7, "验证次数已用完", result);
        }
        record.addProperty("left", left - 1);
        return record;
    }

    /** The user's face record, made with the starting attempts on first use. */
    private static JsonObject record(JsonObject data, int userId) {
        JsonObject faceChecks = data.getAsJsonObject("faceChecks");
        if (faceChecks == null) {
            faceChecks = new JsonObject();
            faceChecks.addProperty("limit", 3);
            data.add("faceChecks", faceChecks);
        }
        JsonArray records = faceChecks.getAsJsonArray("records");
        if (records == null) {
            records = new JsonArray();
            faceChecks.add("records", records);
        }
        for (JsonElement element : records) {
            if (element.getAsJsonObject().get("userId").getAsInt() == userId) {
                return element.getAsJsonObject();
            }
        }
        JsonObject record = new JsonObject();
        record.addProperty("userId", userId);
        record.addProperty("left", faceChecks.has("limit") ? faceChecks.get("limit").getAsInt() : 3);
        records.add(record);
        return record;
    }

    private static boolean present(StubServer.Request request, String part) {
        byte[] bytes = request.files.get(part);
        return bytes != null && bytes.length > 0;
    }

    private static boolean isPng(byte[] bytes) {
        if (bytes.length < PNG_SIGNATURE.length) {
            return false;
        }
        for (int i = 0; i < PNG_SIGNATURE.length; i++) {
            if (bytes[i] != PNG_SIGNATURE[i]) {
                return false;
            }
        }
        return true;
    }

    private static String string(JsonObject object, String field) {
        JsonElement value = object.get(field);
        return value == null || value.isJsonNull() ? "" : value.getAsString();
    }
}
