// Part of the stand-in server (see StubServer): the IM account of an app user (com.evdanix.chat.login.ChatAccountApi).
// The first request for a known user issues an account and a token and keeps them under the top-level key
// "chatAccounts"; later requests answer the same pair. Unknown users are refused.
package com.evdanix.stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.security.SecureRandom;

final class ChatRoutes {

    private static final SecureRandom RANDOM = new SecureRandom();

    private ChatRoutes() {
    }

    static void register(final StubServer server) {
        final JsonObject data = server.data;

        server.route("/api/im/getImAccount", request -> {
            int userId = request.intParam("userId");
            synchronized (data) {
                if (!userExists(data, userId)) {
                    throw new StubServer.ApiException(-1, "no such user " + userId);
                }
                JsonArray accounts = LoginRoutes.list(data, "chatAccounts");
                for (JsonElement element : accounts) {
                    JsonObject account = element.getAsJsonObject();
                    if (account.get("userId").getAsInt() == userId) {
                        return answer(account);
                    }
                }
                JsonObject account = new JsonObject();
                account.addProperty("userId", userId);
                account.addProperty("accid", "im" + userId);
                account.addProperty("token", token());
                accounts.add(account);
                return answer(account);
            }
        });
    }

    private static boolean userExists(JsonObject data, int userId) {
        for (JsonElement element : LoginRoutes.list(data, "users")) {
            if (element.getAsJsonObject().get("id").getAsInt() == userId) {
                return true;
            }
        }
        return false;
    }

    private static JsonObject answer(JsonObject account) {
        JsonObject answer = new JsonObject();
        answer.add("accid", account.get("accid"));
        answer.add("token", account.get("token"));
        return answer;
    }

    private static String token() {
        byte[] bytes = new byte[16];
        RANDOM.nextBytes(bytes);
        StringBuilder hex = new StringBuilder();
        for (byte b : bytes) {
            hex.append(String.format("%02x", b & 0xff));
        }
        return hex.toString();
    }
}
