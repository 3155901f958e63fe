// Part of the stand-in server (see StubServer): the home tab's endpoints (com.evdanix.duiaapp.home.api.SkuApi)
// under ketang/: the SKU menu and basic information, today's and the coming days' open classes with their
// booking counts, recorded courses, enrolment offers and the seasonal theme. Data: server-data.json "home".
package com.evdanix.stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.Calendar;

final class HomeRoutes {

    private static final long DAY = 24L * 60 * 60 * 1000;

    private HomeRoutes() {
    }

    static void register(final StubServer server) {
        final JsonObject home = server.data.getAsJsonObject("home");

        // The study directions, each with its colleges, each with its SKUs.
        server.route("/ketang/common/menu", request -> home.getAsJsonArray("menu"));

        // Basic information (functions, chat ids, section order) of the SKU with this menu id.
        server.route("/ketang/common/basicInformation", request -> {
            int menuId = request.intParam("menuId");
            JsonArray infos = new JsonArray();
            for (JsonObject sku : menuSkus(home)) {
                if (sku.get("id").getAsInt() == menuId) {
                    JsonObject info = new JsonObject();
                    info.addProperty("sku", sku.get("skuId").getAsLong());
                    info.add("function", sku.get("function"));
                    info.add("xiaoneng", sku.get("xiaoneng"));
                    info.add("meiQiaId", sku.get("meiQiaId"));
                    info.add("sort", sku.get("sort"));
                    infos.add(info);
                }
            }
            return infos;
        });

        // Open classes of the SKU that start today.
        server.route("/ketang/live/findToday", request -> {
            long skuId = request.longParam("skuId");
            int liveType = request.intParam("liveType");
            return openClasses(home, skuId, liveType, 0, 1);
        });

        // Open classes of the SKU from today over the given number of days.
        server.route("/ketang/live/findRecent", request -> {
            long skuId = request.longParam("skuId");
            int days = request.intParam("day");
            int liveType = request.intParam("liveType");
            return openClasses(home, skuId, liveType, 0, days);
        });

        // A booking (type 0) or its cancellation (type 1) of an open class; answers the new count.
        server.route("/ketang/live/getSubscribeNum", request -> {
            int id = request.intParam("liveCourseId");
            int type = request.intParam("type");
            for (JsonElement element : home.getAsJsonArray("openClasses")) {
                JsonObject live = element.getAsJsonObject();
                if (live.get("id").getAsInt() == id) {
                    int count = live.get("subscribeNum").getAsInt();
                    count = type == 0 ? count + 1 : Math.max(0, count - 1);
                    live.addProperty("subscribeNum", count);
                    return String.valueOf(count);
                }
            }
            throw new StubServer.ApiException(-1, "no open class " + id);
        });

        // Courses of the SKU marked as recommended.
        server.route("/ketang/video/getRecommendCourseList", request -> {
            long skuId = request.longParam("skuId");
            JsonArray courses = new JsonArray();
            for (JsonElement element : home.getAsJsonArray("courses")) {
                JsonObject course = element.getAsJsonObject();
                if (course.get("skuId").getAsLong() == skuId && course.get("recommend").getAsBoolean()) {
                    courses.add(course);
                }
            }
            return courses;
        });

        // All courses of the SKU.
        server.route("/ketang/video/getCourseList", request -> {
            request.intParam("userId");
            long skuId = request.longParam("skuId");
            JsonArray courses = new JsonArray();
            for (JsonElement element : home.getAsJsonArray("courses")) {
                if (element.getAsJsonObject().get("skuId").getAsLong() == skuId) {
                    courses.add(element);
                }
            }
            return courses;
        });

        // Enrolment offers of the SKU.
        server.route("/ketang/commodity/commodityList", request -> {
            long skuId = request.longParam("skuId");
            JsonArray offers = new JsonArray();
            for (JsonElement element : home.getAsJsonArray("commodities")) {
                if (element.getAsJsonObject().get("skuId").getAsLong() == skuId) {
                    offers.add(element);
                }
            }
            return offers;
        });

        // The theme in force now; state 1 when there is none (the app then drops its stored theme).
        server.route("/ketang/common/getAppAtmosphere", request -> {
            long now = System.currentTimeMillis();
            for (JsonElement element : home.getAsJsonArray("atmospheres")) {
                JsonObject theme = element.getAsJsonObject();
                if (theme.get("startDate").getAsLong() <= now && now < theme.get("endDate").getAsLong()) {
                    return theme;
                }
            }
            throw new StubServer.ApiException(1, "no theme");
        });
    }

    private static java.util.List<JsonObject> menuSkus(JsonObject home) {
        java.util.List<JsonObject> skus = new java.util.ArrayList<>();
        for (JsonElement direction : home.getAsJsonArray("menu")) {
            for (JsonElement college : direction.getAsJsonObject().getAsJsonArray("childrenList")) {
                for (JsonElement sku : college.getAsJsonObject().getAsJsonArray("childrenList")) {
                    skus.add(sku.getAsJsonObject());
                }
            }
        }
        return skus;
    }

    /**
     * The SKU's open classes of the live type whose day lies in [today + fromDay, today + toDay),
     * earliest first. A class is stored with its day as an offset from today ("dayOffset") and its
     * times of day; its date and its state (0 not started, 1 live, 2 finished) follow from now.
     */
    private static JsonArray openClasses(JsonObject home, long skuId, int liveType, int fromDay, int toDay) {
        long now = System.currentTimeMillis();
        long today = dayStart(now);
        java.util.List<JsonObject> found = new java.util.ArrayList<>();
        for (JsonElement element : home.getAsJsonArray("openClasses")) {
            JsonObject stored = element.getAsJsonObject();
            int offset = stored.get("dayOffset").getAsInt();
            if (stored.get("skuId").getAsLong() != skuId || stored.get("liveType").getAsInt() != liveType
                    || offset < fromDay || offset >= toDay) {
                continue;
            }
            long day = today + offset * DAY;
            String startTime = stored.get("startTime").getAsString();
            String endTime = stored.get("endTime").getAsString();
            long start = day + minutes(startTime) * 60000L;
            long end = day + minutes(endTime) * 60000L;
            JsonObject live = new JsonObject();
            live.addProperty("id", stored.get("id").getAsLong());
            live.add("title", stored.get("title"));
            live.add("teacherName", stored.get("teacherName"));
            live.add("livePicUrl", stored.get("livePicUrl"));
            live.addProperty("startDate", day);
            live.addProperty("startTime", startTime);
            live.addProperty("endTime", endTime);
            live.addProperty("states", now < start ? 0 : now < end ? 1 : 2);
            live.add("subscribeNum", stored.get("subscribeNum"));
            live.add("operatorCompany", stored.get("operatorCompany"));
            live.add("liveId", stored.get("liveId"));
            live.add("ccliveId", stored.get("ccliveId"));
            live.addProperty("skuId", skuId);
            found.add(live);
        }
        java.util.Collections.sort(found, (a, b) -> {
            int byDay = Long.compare(a.get("startDate").getAsLong(), b.get("startDate").getAsLong());
            return byDay != 0 ? byDay : a.get("startTime").getAsString().compareTo(b.get("startTime").getAsString());
        });
        JsonArray lives = new JsonArray();
        for (JsonObject live : found) {
            lives.add(live);
        }
        return lives;
    }

    private static long dayStart(long time) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(time);
        calendar.set(Calendar.HOUR_OF_DAY, 0);
        calendar.set(Calendar.MINUTE, 0);
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MILLISECOND, 0);
        return calendar.getTimeInMillis();
    }

    private static int minutes(String hhmm) {
        String[] parts = hhmm.split(":");
        return Integer.parseInt(parts[0]) * 60 + Integer.parseInt(parts[1]);
    }
}
