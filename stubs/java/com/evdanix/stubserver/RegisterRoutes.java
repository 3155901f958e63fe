// Part of the stand-in server (see StubServer): the account endpoints of the register, retrieve-password,
// bind-phone and third-party registration screens (duia.duiaapp.login.api.LoginApi, under api/register/), and
// the default avatar. They work on LoginRoutes' arrays "users" and "verifyCodes" (shapes described there): a
// registration needs the register code (type 1) sent to the phone, a new password the retrieve code (2), a bound
// phone the bind code (5); each code is used up by the step that needs it. A nickname is free when no user has
// it as nickname or login name; a taken one answers -2 with free names to offer. A third-party registration
// also keeps the third-party account in the user's "thirdAccounts" [{openId, loginType}] and its avatar, served
// at img/<picUrl>; loginByTicket finds the user by that account.
package com.evdanix.stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;
import com.google.gson.JsonSyntaxException;

import java.util.ArrayList;
import java.util.Base64;
import java.util.List;

final class RegisterRoutes {

    /** The default avatar (img/share_default.png): a 1x1 green PNG. */
    private static final byte[] DEFAULT_AVATAR = Base64.getDecoder().decode(
            "iVBORw0KGgoAAAANSUhEUgAAAAEAAAABCAIAAACQd1PeAAAADElEQVR4nGPwOHEHAAMGAdDMc7fJAAAAAElFTkSuQmCC");

    private RegisterRoutes() {
    }

    static void register(final StubServer server) {
        final JsonObject data = server.data;

        server.route("/img/share_default.png", request -> new StubServer.Raw("image/png", DEFAULT_AVATAR));

        server.route("/api/register/checkNickname", request -> {
            synchronized (data) {
                requireFreeNickname(data, request.param("nickname").trim(), -1);
                return new JsonArray();
            }
        });

        server.route("/api/register/registUser", request -> {
            synchronized (data) {
                JsonObject user = newUser(data, request.param("mobile"), request.param("password"),
                        request.param("nickname"), request.param("code"), request.param("deviceId"));
                user.addProperty("appKey", request.param("appKey"));
                return LoginRoutes.userInfo(user);
            }
        });

        // Multipart: Retrofit sends each text part as JSON ("..."), the avatar as the file part "pic".
        server.route("/api/register/thirdPartyRegister", request -> {
            synchronized (data) {
                String openId = part(request, "openId");
                if (openId.isEmpty()) {
                    throw new StubServer.ApiException(-1, "第三方账号无效");
                }
                if (userByThirdAccount(data, openId) != null) {
                    throw new StubServer.ApiException(-1, "该第三方账号已注册");
                }
                JsonObject user = newUser(data, part(request, "mobile"), part(request, "password"),
                        part(request, "nickname"), part(request, "code"), "");
                user.addProperty("appKey", part(request, "appKey"));
                user.addProperty("channel", part(request, "channel"));
                JsonObject account = new JsonObject();
                account.addProperty("openId", openId);
                account.addProperty("loginType", Integer.parseInt(part(request, "loginType")));
                JsonArray accounts = new JsonArray();
                accounts.add(account);
                user.add("thirdAccounts", accounts);
                final byte[] pic = request.files.get("pic");
                if (pic != null && pic.length > 0) {
                    String picUrl = "head/" + user.get("id").getAsInt() + ".png";
                    user.addProperty("picUrl", picUrl);
                    server.route("/img/" + picUrl, image -> new StubServer.Raw("image/png", pic));
                }
                return LoginRoutes.userInfo(user);
            }
        });

        // 第三方登录: the user the third-party account (ticket = openId) is tied to; an unknown account answers
        // success without a user, and the app turns to third-party registration. Like a code login, the
        // third-party sign-in proves the user: the device is trusted from now on.
        server.route("/api/login/loginByTicket", request -> {
            synchronized (data) {
                JsonObject user = userByThirdAccount(data, request.param("ticket"));
                if (user == null) {
                    return null;
                }
                int faceState = user.has("faceState") ? user.get("faceState").getAsInt() : 0;
                if (faceState == -5 || faceState == -6) {
                    throw new StubServer.ApiException(faceState, faceState == -5 ? "请进行人脸验证" : "请先录入人脸信息",
                            LoginRoutes.userInfo(user));
                }
                String deviceId = request.param("deviceId");
                if (!user.has("devices") || !user.get("devices").isJsonArray()) {
                    user.add("devices", new JsonArray());
                }
                if (!user.getAsJsonArray("devices").contains(new JsonPrimitive(deviceId))) {
                    user.getAsJsonArray("devices").add(deviceId);
                }
                user.addProperty("online", true);
                user.addProperty("lastDevice", deviceId);
                return LoginRoutes.userInfo(user);
            }
        });

        server.route("/api/register/resetPassword", request -> {
            synchronized (data) {
                String mobile = request.param("mobile");
                JsonObject user = LoginRoutes.userByMobile(data, mobile);
                if (user == null) {
                    throw new StubServer.ApiException(-1, "该手机号未注册");
                }
                String password = request.param("password");
                requireValidPassword(password);
                LoginRoutes.takeCode(data, mobile, LoginRoutes.CODE_RETRIEVE, request.param("code"));
                user.addProperty("password", password);
                return "密码修改成功";
            }
        });

        server.route("/api/register/bindMobile", request -> {
            synchronized (data) {
                JsonObject user = LoginRoutes.userById(data, request.intParam("userId"));
                String mobile = request.param("mobile");
                JsonObject owner = LoginRoutes.userByMobile(data, mobile);
                if (owner != null && owner != user) {
                    throw new StubServer.ApiException(-1, "该手机号已绑定其他账号");
                }
                LoginRoutes.takeCode(data, mobile, LoginRoutes.CODE_BIND, request.param("code"));
                user.addProperty("mobile", mobile);
                return mobile;
            }
        });

        server.route("/api/register/updateNickname", request -> {
            synchronized (data) {
                JsonObject user = LoginRoutes.userById(data, request.intParam("userId"));
                String nickname = request.param("nickname").trim();
                requireFreeNickname(data, nickname, user.get("id").getAsInt());
                String username = request.param("username").trim();
                if (username.isEmpty() || nameTaken(data, username, user.get("id").getAsInt())) {
                    username = freeName(data, nickname);
                }
                user.addProperty("username", username);
                user.addProperty("nickname", nickname);
                return new JsonArray();
            }
        });
    }

    /**
     * A new user from a registration: the phone has no account, the password and nickname are
     * acceptable, and code is the register code sent to the phone (used up here). The device the
     * user registers on is trusted and the user is logged in.
     */
    private static JsonObject newUser(JsonObject data, String mobile, String password, String nickname, String code,
                                      String deviceId) throws StubServer.ApiException {
        if (mobile == null || !mobile.matches("1\\d{10}")) {
            throw new StubServer.ApiException(-1, "手机号格式不正确");
        }
        if (LoginRoutes.userByMobile(data, mobile) != null) {
            throw new StubServer.ApiException(-1, "该手机号已注册");
        }
        requireValidPassword(password);
        nickname = nickname == null ? "" : nickname.trim();
        requireFreeNickname(data, nickname, -1);
        LoginRoutes.takeCode(data, mobile, LoginRoutes.CODE_REGISTER, code);
        int id = 10000;
        for (JsonElement element : LoginRoutes.list(data, "users")) {
            id = Math.max(id, element.getAsJsonObject().get("id").getAsInt());
        }
        JsonObject user = new JsonObject();
        user.addProperty("id", id + 1);
        user.addProperty("username", nickname);
        user.addProperty("nickname", nickname);
        user.addProperty("mobile", mobile);
        user.addProperty("password", password);
        user.addProperty("email", "");
        user.addProperty("sex", "");
        user.addProperty("picUrl", "");
        user.addProperty("registDate", System.currentTimeMillis());
        user.addProperty("studentId", 0);
        user.addProperty("studentName", "");
        user.add("skuIds", new JsonArray());
        user.add("classIds", new JsonArray());
        JsonArray devices = new JsonArray();
        if (deviceId != null && !deviceId.isEmpty()) {
            devices.add(deviceId);
            user.addProperty("online", true);
            user.addProperty("lastDevice", deviceId);
        }
        user.add("devices", devices);
        user.addProperty("faceState", 0);
        user.addProperty("type", 0);
        LoginRoutes.list(data, "users").add(user);
        return user;
    }

    /** 6 to 20 printable ASCII characters, the app's own rule. */
    private static void requireValidPassword(String password) throws StubServer.ApiException {
        if (password == null || password.length() < 6 || password.length() > 20 || !password.matches("[\\x21-\\x7e]+")) {
            throw new StubServer.ApiException(-1, "密码为6-20位字母、数字或符号");
        }
    }

    /** Fails with -2 and free names when someone but user selfId has nickname. */
    private static void requireFreeNickname(JsonObject data, String nickname, int selfId) throws StubServer.ApiException {
        if (nickname.isEmpty() || nickname.length() > 10) {
            throw new StubServer.ApiException(-1, "昵称长度为1-10个字符");
        }
        if (nameTaken(data, nickname, selfId)) {
            List<String> offers = new ArrayList<>();
            for (int n = 1; offers.size() < 3; n++) {
                if (!nameTaken(data, nickname + n, -1)) {
                    offers.add(nickname + n);
                }
            }
            throw new StubServer.ApiException(-2, "昵称已被占用", offers);
        }
    }

    private static boolean nameTaken(JsonObject data, String name, int selfId) {
        for (JsonElement element : LoginRoutes.list(data, "users")) {
            JsonObject user = element.getAsJsonObject();
            if (user.get("id").getAsInt() != selfId
                    && (name.equals(string(user, "nickname")) || name.equals(string(user, "username")))) {
                return true;
            }
        }
        return false;
    }

    /** The first free name of the form base + number. */
    private static String freeName(JsonObject data, String base) {
        for (int n = 1; ; n++) {
            String candidate = base + n;
            if (!nameTaken(data, candidate, -1)) {
                return candidate;
            }
        }
    }

    private static JsonObject userByThirdAccount(JsonObject data, String openId) {
        for (JsonElement element : LoginRoutes.list(data, "users")) {
            JsonObject user = element.getAsJsonObject();
            if (user.has("thirdAccounts")) {
                for (JsonElement account : user.getAsJsonArray("thirdAccounts")) {
                    if (openId.equals(string(account.getAsJsonObject(), "openId"))) {
                        return user;
                    }
                }
            }
        }
        return null;
    }

    /** A multipart text field; Retrofit's Gson converter sends strings as JSON strings. */
    private static String part(StubServer.Request request, String name) throws StubServer.ApiException {
        String value = request.param(name).trim();
        if (value.length() >= 2 && value.startsWith("\"") && value.endsWith("\"")) {
            try {
                return new JsonParser().parse(value).getAsString();
            } catch (JsonSyntaxException | IllegalStateException e) {
                return value;
            }
        }
        return value;
    }

    private static String string(JsonObject object, String field) {
        JsonElement value = object.get(field);
        return value == null || value.isJsonNull() ? "" : value.getAsString();
    }
}
