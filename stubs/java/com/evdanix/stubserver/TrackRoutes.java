// Part of the stand-in server (see StubServer): the tracking endpoints that the app reports to
// (com.evdanix.xntongji.XnTongjiApi consultation, register, chooseSku and startUp, under the "ai/" service
// path; the interface's leading slash puts them at the host root). The body is {"track": base64(JSON of
// the signed parameters)}; the server checks the signature and keeps each accepted event under "trackEvents".
package com.evdanix.stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonSyntaxException;

import java.nio.charset.StandardCharsets;
import java.util.Base64;
import java.util.Map;
import java.util.TreeMap;

final class TrackRoutes {

    /** The sign key that the app's tracking client appends before hashing (XnTongjiConstants.SIGNKEY). */
    static final String SIGN_KEY = "YOUR_SIGN_KEY";

    private TrackRoutes() {
    }

    static void register(final StubServer server) {
        final JsonObject data = server.data;
        server.route("/track/v1/consultation", request -> answer(accept(data, request, "consultation")));
        server.route("/track/v1/register", request -> answer(accept(data, request, "register")));
        server.route("/track/v1/chooseSku", request -> answer(accept(data, request, "chooseSku")));
        server.route("/track/v1/startUp", request -> answer(accept(data, request, "startUp")));
    }

    /** Decodes and checks one event; returns null when it is taken, or why it is refused. */
    private static String accept(JsonObject data, StubServer.Request request, String kind) {
        byte[] body = request.files.get("body");
        if (body == null) {
            return "no body";
        }
        JsonObject event;
        try {
            JsonObject wrapper = new JsonParser().parse(new String(body, StandardCharsets.UTF_8)).getAsJsonObject();
            String track = wrapper.get("track").getAsString();
            event = new JsonParser().parse(new String(Base64.getDecoder().decode(track), StandardCharsets.UTF_8))
                    .getAsJsonObject();
        } catch (JsonSyntaxException | IllegalStateException | IllegalArgumentException | NullPointerException e) {
            return "bad track";
        }
        if (!event.has("signature") || !event.get("signature").getAsString().equals(sign(event))) {
            return "bad signature";
        }
        event.addProperty("kind", kind);
        JsonArray events = data.getAsJsonArray("trackEvents");
        if (events == null) {
            events = new JsonArray();
            data.add("trackEvents", events);
        }
        synchronized (events) {
            events.add(event);
        }
        return null;
    }

    /** MD5 of the parameters sorted by name as "k=v&k=v" plus the sign key; signature and extendParam left out. */
    private static String sign(JsonObject event) {
        Map<String, String> sorted = new TreeMap<>();
        for (Map.Entry<String, JsonElement> entry : event.entrySet()) {
            if (!entry.getKey().equals("signature") && !entry.getKey().equals("extendParam")) {
                sorted.put(entry.getKey(), entry.getValue().isJsonNull() ? "null" : entry.getValue().getAsString());
            }
        }
        StringBuilder joined = new StringBuilder();
        for (Map.Entry<String, String> entry : sorted.entrySet()) {
            if (joined.length() > 0) {
                joined.append('&');
            }
            joined.append(entry.getKey()).append('=').append(entry.getValue());
        }
        return CoreRoutes.md5(joined + SIGN_KEY);
    }

    /** The tracking server's own answer (not the app envelope): {"status":200,"msg":"ok"} or 400 with the reason. */
    private static StubServer.Raw answer(String refusal) {
        JsonObject answer = new JsonObject();
        answer.addProperty("status", refusal == null ? 200 : 400);
        answer.addProperty("msg", refusal == null ? "ok" : refusal);
        return new StubServer.Raw("application/json; charset=utf-8",
                StubServer.GSON.toJson(answer).getBytes(StandardCharsets.UTF_8));
    }
}
