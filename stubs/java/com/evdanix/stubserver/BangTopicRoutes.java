// Part of the stand-in server (see StubServer): the forum library's topic detail (com.evdanix.duiba.kjb_lib.net.ApiService
// fetchTopicDetail) under bang/forumApp/, on server-data.json "bangTopics".
package com.evdanix.stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

final class BangTopicRoutes {

    private BangTopicRoutes() {
    }

    static void register(final StubServer server) {
        final JsonObject data = server.data;

        // One topic by id; an unknown id is an error.
        server.route("/bang/forumApp/getTopic", request -> {
            int topicId = request.intParam("topicId");
            JsonArray topics = data.getAsJsonArray("bangTopics");
            if (topics != null) {
                for (JsonElement element : topics) {
                    JsonObject topic = element.getAsJsonObject();
                    if (topic.get("id").getAsInt() == topicId) {
                        return topic;
                    }
                }
            }
            throw new StubServer.ApiException(-1, "topic " + topicId + " not found");
        });
    }
}
