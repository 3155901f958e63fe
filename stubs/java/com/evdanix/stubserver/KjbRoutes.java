// Part of the stand-in server (see StubServer): the forum library's calls (com.evdanix.duiba.kjb_lib.net.ApiService)
// under bang/forumApp/, on the users of server-data.json "users".
package com.evdanix.stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

final class KjbRoutes {

    private KjbRoutes() {
    }

    static void register(final StubServer server) {
        final JsonObject data = server.data;

        // The skus the user is VIP in (VIP state 0 or 1); an unknown user has none.
        server.route("/bang/forumApp/findVipSkusByUserId", request -> {
            int userId = request.intParam("id");
            JsonArray skuIds = new JsonArray();
            JsonArray users = data.getAsJsonArray("users");
            if (users != null) {
                for (JsonElement element : users) {
                    JsonObject user = element.getAsJsonObject();
                    if (user.get("id").getAsInt() == userId && user.has("skuIds")) {
                        for (JsonElement sku : user.getAsJsonArray("skuIds")) {
                            int state = sku.getAsJsonObject().get("state").getAsInt();
                            if (state == 0 || state == 1) {
                                skuIds.add(sku.getAsJsonObject().get("skuId").getAsInt());
                            }
                        }
                    }
                }
            }
            return skuIds;
        });
    }
}
