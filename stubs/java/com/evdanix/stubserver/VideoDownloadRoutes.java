// Part of the stand-in server (see StubServer): the courseware PDF that a lesson of the class schedule
// names (its "pptUrl" in the "schedule" data, fetched by the schedule's courseware download under the
// image base "img/"). Each file's bytes are generated from its path (DownloadRoutes.content), "pptSize"
// bytes long (32768 when the lesson gives none).
package com.evdanix.stubserver;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

final class VideoDownloadRoutes {

    private static final int DEFAULT_SIZE = 32768;

    private VideoDownloadRoutes() {
    }

    static void register(final StubServer server) {
        if (!server.data.has("schedule")) {
            return;
        }
        for (JsonElement element : server.data.getAsJsonObject("schedule").getAsJsonArray("lessons")) {
            JsonObject lesson = element.getAsJsonObject();
            if (!lesson.has("pptUrl") || lesson.get("pptUrl").getAsString().isEmpty()) {
                continue;
            }
            final String path = "/img/" + lesson.get("pptUrl").getAsString();
            final byte[] bytes = DownloadRoutes.content(path, lesson.has("pptSize") ? lesson.get("pptSize").getAsInt() : DEFAULT_SIZE);
            server.route(path, request -> new StubServer.Raw("application/pdf", bytes));
        }
    }
}
