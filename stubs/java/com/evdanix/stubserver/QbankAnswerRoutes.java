// Part of the stand-in server (see StubServer): the question bank's answer-side endpoints that QbankRoutes
// lacks: removing a title from the error book (ntiku/app/subject/removeTitleError) and the question and
// force share contents (ketang/appShare/findCommonShareList, findForceShareList). Adds the papers of data
// "qbankAnswer" (material, fill-in, accounting-entry and placement papers) to the "qbank" papers.
package com.evdanix.stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.nio.charset.StandardCharsets;

final class QbankAnswerRoutes {

    private QbankAnswerRoutes() {
    }

    static void register(final StubServer server) {
        final JsonObject qbank = server.data.getAsJsonObject("qbank");
        final JsonObject mine = server.data.getAsJsonObject("qbankAnswer");
        for (JsonElement paper : mine.getAsJsonArray("papers")) {
            qbank.getAsJsonArray("papers").add(paper);
        }
        if (!qbank.has("removedErrors")) {
            qbank.add("removedErrors", new JsonArray());
        }

        // Takes title "c" out of this user's error book: the wrong answers handed in until now no longer count.
        server.route("/ntiku/app/subject/removeTitleError", request -> {
            synchronized (server.data) {
                JsonObject body = body(request);
                JsonElement titleId = body.get("c");
                if (titleId == null || titleId.isJsonNull() || !titleId.getAsString().matches("\\d+")) {
                    return envelope(1002, "no title", JsonNull.INSTANCE);
                }
                JsonObject removed = new JsonObject();
                removed.addProperty("userId", userId(request));
                removed.addProperty("titleId", titleId.getAsInt());
                removed.addProperty("at", System.currentTimeMillis());
                qbank.getAsJsonArray("removedErrors").add(removed);
                return envelope(200, null, new JsonObject());
            }
        });

        // Share contents of the question bank, in the server's {state, resInfo} envelope that the share helper reads.
        server.route("/ketang/appShare/findCommonShareList", request -> share(mine, "commonShare"));
        server.route("/ketang/appShare/findForceShareList", request -> share(mine, "forceShare"));
    }

    /** True when the user removed the title from the error book after this attempt was handed in. */
    static boolean removedBefore(JsonObject qbank, int userId, int titleId, JsonObject attempt) {
        if (!qbank.has("removedErrors")) {
            return false;
        }
        long submitted = attempt.has("submitTime") ? Long.parseLong(attempt.get("submitTime").getAsString()) : 0;
        for (JsonElement e : qbank.getAsJsonArray("removedErrors")) {
            JsonObject r = e.getAsJsonObject();
            if (r.get("userId").getAsInt() == userId && r.get("titleId").getAsInt() == titleId
                    && r.get("at").getAsLong() >= submitted) {
                return true;
            }
        }
        return false;
    }

    private static Object share(JsonObject mine, String key) throws StubServer.ApiException {
        if (!mine.has(key)) {
            throw new StubServer.ApiException(1, "no share content");
        }
        return mine.get(key);
    }

    private static int userId(StubServer.Request request) {
        String id = request.params.get("userId");
        try {
            return id == null ? 0 : Integer.parseInt(id.trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    private static JsonObject body(StubServer.Request request) {
        byte[] raw = request.files.get("body");
        if (raw == null || raw.length == 0) {
            return new JsonObject();
        }
        JsonElement parsed = new JsonParser().parse(new String(raw, StandardCharsets.UTF_8));
        return parsed.isJsonObject() ? parsed.getAsJsonObject() : new JsonObject();
    }

    private static StubServer.Raw envelope(int status, String exception, JsonElement data) {
        JsonObject out = new JsonObject();
        out.addProperty("status", status);
        out.addProperty("exception", exception);
        out.add("sso_url", JsonNull.INSTANCE);
        out.add("data", data);
        return new StubServer.Raw("application/json; charset=utf-8", StubServer.GSON.toJson(out).getBytes(StandardCharsets.UTF_8));
    }
}
