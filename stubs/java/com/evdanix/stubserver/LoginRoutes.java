// Part of the stand-in server (see StubServer): the login endpoints that duia.duiaapp.login.api.LoginApi and
// LoginService call under api/ (password, code, new-device and session login, verify codes, student and VIP
// info, logout), and the user agreement page. Its data are the top-level keys "users" and "verifyCodes".
//
// A user: id, username (login name), nickname (the name shown; the app gets it as UserInfoEntity.username),
// mobile, password (as the app sends it; answers carry its lower-case hex MD5, the app's stored form),
// picUrl, email, sex, registDate, studentId (0: no student), studentName, skuIds [{skuId, state}], classIds,
// devices (trusted device ids; empty: the first login's device is trusted), faceState (0, or -5 face check /
// -6 face enrolment needed before a login passes), online, type (0 a student, above 0 staff) and adminId (a
// teacher's staff id, by which the class questions know the teacher; 0 for others).
// A verify code: mobile, type (1 register, 2 retrieve password, 3 new-device check, 4 code login, 5 bind
// phone), channel (1 SMS, 2 voice), code (6 digits), sent (ms). Codes are sent nowhere; tests read them here.
// Other routes classes use the same arrays through issueCode / checkCode / takeCode / userByMobile / userInfo.
package com.evdanix.stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.nio.charset.StandardCharsets;
import java.security.SecureRandom;
import java.util.Iterator;

final class LoginRoutes {

    static final int CODE_REGISTER = 1;
    static final int CODE_RETRIEVE = 2;
    static final int CODE_IDENTITY = 3;
    static final int CODE_LOGIN = 4;
    static final int CODE_BIND = 5;

    private static final SecureRandom RANDOM = new SecureRandom();

    private LoginRoutes() {
    }

    static void register(final StubServer server) {
        final JsonObject data = server.data;

        server.route("/api/vcode/sendVerifyCode", request -> {
            synchronized (data) {
                String mobile = request.param("mobile");
                int type = request.intParam("type");
                JsonObject user = userByMobile(data, mobile);
                if ((type == CODE_LOGIN || type == CODE_IDENTITY || type == CODE_RETRIEVE) && user == null) {
                    // code login answers -6 so that the app can turn to registration
                    throw new StubServer.ApiException(type == CODE_LOGIN ? -6 : -1, "该手机号未注册");
                }
                if ((type == CODE_REGISTER || type == CODE_BIND) && user != null) {
                    throw new StubServer.ApiException(-1, "该手机号已注册");
                }
                issueCode(data, mobile, type, request.intParam("channel"));
                JsonObject result = new JsonObject();
                result.addProperty("mobile", mobile);
                result.addProperty("type", type);
                return result;
            }
        });

        // Checks a code without using it up: the step that follows (registration) sends it again.
        server.route("/api/vcode/checkVerifyCode", request -> {
            synchronized (data) {
                String mobile = request.param("mobile");
                checkCode(data, mobile, request.intParam("type"), request.param("code"));
                return mobile;
            }
        });

        server.route("/api/login/loginByPassword", request -> {
            synchronized (data) {
                String account = request.param("account").trim();
                JsonObject user = userByMobile(data, account);
                if (user == null) {
                    user = findUser(data, "username", account);
                }
                if (user == null || !request.param("password").equals(string(user, "password"))) {
                    throw new StubServer.ApiException(-1, "账号或密码错误");
                }
                String deviceId = request.param("deviceId");
                JsonArray devices = devices(user);
                if (devices.size() > 0 && !devices.contains(new JsonPrimitive(deviceId))) {
                    throw new StubServer.ApiException(-4, "您正在新设备上登录，请验证手机号", userInfo(user));
                }
                return login(user, deviceId);
            }
        });

        server.route("/api/login/loginByCode", request -> {
            synchronized (data) {
                String mobile = request.param("mobile");
                JsonObject user = userByMobile(data, mobile);
                if (user == null) {
                    throw new StubServer.ApiException(-1, "该手机号未注册");
                }
                takeCode(data, mobile, CODE_LOGIN, request.param("code"));
                // the code proves the phone: this device is trusted from now on
                return login(user, request.param("deviceId"));
            }
        });

        server.route("/api/login/loginBySession", request -> {
            synchronized (data) {
                String mobile = request.param("mobile");
                JsonObject user = userByMobile(data, mobile);
                if (user == null) {
                    throw new StubServer.ApiException(-1, "该手机号未注册");
                }
                takeCode(data, mobile, CODE_IDENTITY, request.param("code"));
                return login(user, request.param("deviceId"));
            }
        });

        server.route("/api/user/getStudentInfo", request -> {
            synchronized (data) {
                JsonObject user = userById(data, request.intParam("userId"));
                int studentId = user.has("studentId") ? user.get("studentId").getAsInt() : 0;
                if (studentId == 0) {
                    throw new StubServer.ApiException(-1, "该用户还不是学员");
                }
                JsonObject student = new JsonObject();
                student.addProperty("studentId", studentId);
                student.addProperty("name", string(user, "studentName"));
                return student;
            }
        });

        server.route("/api/user/getUserVip", request -> {
            synchronized (data) {
                JsonObject user = userById(data, request.intParam("userId"));
                int studentId = request.intParam("studentId");
                if (!user.has("studentId") || user.get("studentId").getAsInt() != studentId) {
                    throw new StubServer.ApiException(-1, "学员 " + studentId + " 不属于该用户");
                }
                JsonObject vip = new JsonObject();
                vip.add("skuIds", user.has("skuIds") ? user.get("skuIds") : new JsonArray());
                vip.add("classIds", user.has("classIds") ? user.get("classIds") : new JsonArray());
                return vip;
            }
        });

        // Logout: the session of the user ends on the server.
        server.route("/api/user/getUserText", request -> {
            synchronized (data) {
                JsonObject user = userById(data, request.intParam("userId"));
                user.addProperty("online", false);
                user.remove("lastDevice");
                return "退出成功";
            }
        });

        // Whether a stored login still holds: -4 once the password changed or another device logged in.
        server.route("/api/user/checkFace", request -> {
            synchronized (data) {
                JsonObject user = userById(data, (int) request.longParam("userId"));
                if (!request.param("password").equals(CoreRoutes.md5(string(user, "password")))
                        || !request.param("deviceId").equals(string(user, "lastDevice"))) {
                    throw new StubServer.ApiException(-4, "您的账号已在其他设备登录");
                }
                JsonObject check = new JsonObject();
                check.addProperty("isCheck", user.has("faceState") ? user.get("faceState").getAsInt() : 0);
                return check;
            }
        });

        server.route("/app/showYs", request -> new StubServer.Raw("text/html; charset=utf-8",
                ("<html><head><meta charset=\"utf-8\"><title>用户注册协议</title></head><body>"
                        + "<h3>用户注册协议</h3><p>注册和使用本应用即表示您同意本协议的全部条款。</p></body></html>")
                        .getBytes(StandardCharsets.UTF_8)));
    }

    /** A passed login: face gate, then the device is trusted and the user is online. */
    private static JsonObject login(JsonObject user, String deviceId) throws StubServer.ApiException {
        int faceState = user.has("faceState") ? user.get("faceState").getAsInt() : 0;
        if (faceState == -5 || faceState == -6) {
            throw new StubServer.ApiException(faceState, faceState == -5 ? "请进行人脸验证" : "请先录入人脸信息", userInfo(user));
        }
        JsonArray devices = devices(user);
        if (!devices.contains(new JsonPrimitive(deviceId))) {
            devices.add(deviceId);
        }
        user.addProperty("online", true);
        user.addProperty("lastDevice", deviceId);
        return userInfo(user);
    }

    /** The user as the app reads it (UserInfoEntity). */
    static JsonObject userInfo(JsonObject user) {
        JsonObject info = new JsonObject();
        info.addProperty("id", user.get("id").getAsInt());
        info.addProperty("username", user.has("nickname") ? string(user, "nickname") : string(user, "username"));
        info.addProperty("mobile", string(user, "mobile"));
        info.addProperty("email", string(user, "email"));
        info.addProperty("password", user.has("password") ? CoreRoutes.md5(string(user, "password")) : "");
        info.addProperty("picUrl", string(user, "picUrl"));
        info.addProperty("sex", string(user, "sex"));
        info.addProperty("registDate", user.has("registDate") ? user.get("registDate").getAsLong() : 0L);
        int studentId = user.has("studentId") ? user.get("studentId").getAsInt() : 0;
        info.addProperty("studentId", studentId);
        info.addProperty("studentName", string(user, "studentName"));
        int vip = 0;
        if (user.has("skuIds")) {
            for (JsonElement sku : user.getAsJsonArray("skuIds")) {
                int state = sku.getAsJsonObject().get("state").getAsInt();
                if (state == 0 || state == 1) {
                    vip = 1;
                }
            }
        }
        info.addProperty("vip", vip);
        info.addProperty("type", user.has("type") ? user.get("type").getAsInt() : 0);
        info.addProperty("adminId", user.has("adminId") ? user.get("adminId").getAsInt() : 0);
        return info;
    }

    /** Issues a new 6-digit code for mobile and type; it replaces an earlier one. */
    static String issueCode(JsonObject data, String mobile, int type, int channel) throws StubServer.ApiException {
        if (mobile == null || !mobile.matches("1\\d{10}")) {
            throw new StubServer.ApiException(-1, "手机号格式不正确");
        }
        JsonArray codes = list(data, "verifyCodes");
        for (Iterator<JsonElement> it = codes.iterator(); it.hasNext(); ) {
            JsonObject code = it.next().getAsJsonObject();
            if (mobile.equals(string(code, "mobile")) && code.get("type").getAsInt() == type) {
                it.remove();
            }
        }
        String value = String.format("%06d", RANDOM.nextInt(1000000));
        JsonObject code = new JsonObject();
        code.addProperty("mobile", mobile);
        code.addProperty("type", type);
        code.addProperty("channel", channel);
        code.addProperty("code", value);
        code.addProperty("sent", System.currentTimeMillis());
        codes.add(code);
        return value;
    }

    /** Fails unless code is the one issued for mobile and type; leaves it in place. */
    static void checkCode(JsonObject data, String mobile, int type, String code) throws StubServer.ApiException {
        if (code == null || code.trim().isEmpty()) {
            throw new StubServer.ApiException(-1, "请输入验证码");
        }
        for (JsonElement element : list(data, "verifyCodes")) {
            JsonObject issued = element.getAsJsonObject();
            if (mobile.equals(string(issued, "mobile")) && issued.get("type").getAsInt() == type
                    && code.trim().equals(string(issued, "code"))) {
                return;
            }
        }
        throw new StubServer.ApiException(-1, "验证码错误");
    }

    /** As checkCode, and the code is used up. */
    static void takeCode(JsonObject data, String mobile, int type, String code) throws StubServer.ApiException {
        checkCode(data, mobile, type, code);
        for (Iterator<JsonElement> it = list(data, "verifyCodes").iterator(); it.hasNext(); ) {
            JsonObject issued = it.next().getAsJsonObject();
            if (mobile.equals(string(issued, "mobile")) && issued.get("type").getAsInt() == type) {
                it.remove();
            }
        }
    }

    static JsonObject userByMobile(JsonObject data, String mobile) {
        return mobile == null || mobile.isEmpty() ? null : findUser(data, "mobile", mobile);
    }

    static JsonObject userById(JsonObject data, int id) throws StubServer.ApiException {
        for (JsonElement element : list(data, "users")) {
            if (element.getAsJsonObject().get("id").getAsInt() == id) {
                return element.getAsJsonObject();
            }
        }
        throw new StubServer.ApiException(-1, "用户不存在");
    }

    private static JsonObject findUser(JsonObject data, String field, String value) {
        for (JsonElement element : list(data, "users")) {
            JsonObject user = element.getAsJsonObject();
            if (value.equals(string(user, field))) {
                return user;
            }
        }
        return null;
    }

    private static JsonArray devices(JsonObject user) {
        if (!user.has("devices") || !user.get("devices").isJsonArray()) {
            user.add("devices", new JsonArray());
        }
        return user.getAsJsonArray("devices");
    }

    static JsonArray list(JsonObject data, String key) {
        JsonArray array = data.getAsJsonArray(key);
        if (array == null) {
            array = new JsonArray();
            data.add(key, array);
        }
        return array;
    }

    private static String string(JsonObject object, String field) {
        JsonElement value = object.get(field);
        return value == null || value.isJsonNull() ? "" : value.getAsString();
    }
}
