// Part of the stand-in server (see StubServer): the question bank's list endpoints under ntiku/
// (com.evdanix.qbankbase.api.QbankApi) in its envelope {"status":200,"exception":...,"data":...}: a SKU's
// subjects, the user's statistics of a subject, the years and regions a paper list can be filtered by,
// exam points with their years, and the chapter practice map with its locks.
// Data: server-data.json "qbankLists" (its papers join qbank.papers; paperFilters give year, region and
// subject to papers of the qbank seed).
package com.evdanix.stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

final class QbankListRoutes {

    private static final int STATE_DONE = 100;

    private QbankListRoutes() {
    }

    static void register(final StubServer server) {
        final JsonObject qbank = server.data.getAsJsonObject("qbank");
        final JsonObject lists = server.data.getAsJsonObject("qbankLists");
        // The list papers are papers like any other: opened, answered and scored by QbankRoutes.
        qbank.getAsJsonArray("papers").addAll(lists.getAsJsonArray("papers"));
        for (Map.Entry<String, JsonElement> e : lists.getAsJsonObject("paperFilters").entrySet()) {
            JsonObject paper = paperById(qbank, Integer.parseInt(e.getKey()));
            for (Map.Entry<String, JsonElement> field : e.getValue().getAsJsonObject().entrySet()) {
                paper.add(field.getKey(), field.getValue());
            }
        }

        // The subjects of SKU "a".
        route(server, "/ntiku/app/subject/list", request -> {
            JsonObject body = body(request);
            JsonObject bySku = lists.getAsJsonObject("subjects");
            JsonObject vo = new JsonObject();
            vo.add("as", bySku.has(str(body, "a")) ? bySku.get(str(body, "a")) : new JsonArray());
            return ok(vo);
        });

        // This user's handed-in attempts on subject "b": titles answered, right rate, time used.
        route(server, "/ntiku/app/subject/statistics", request -> {
            JsonObject body = body(request);
            int userId = userId(request);
            int answered = 0;
            int right = 0;
            long time = 0;
            for (JsonElement e : qbank.getAsJsonArray("userPapers")) {
                JsonObject attempt = e.getAsJsonObject();
                JsonObject paper = paperById(qbank, attempt.get("paperId").getAsInt());
                if (attempt.get("userId").getAsInt() != userId || attempt.get("paperState").getAsInt() != STATE_DONE
                        || !sameSubject(paper, body, "b")) {
                    continue;
                }
                answered += attempt.get("rightNumber").getAsInt() + attempt.get("wrongNumber").getAsInt();
                right += attempt.get("rightNumber").getAsInt();
                time += attempt.get("usedTime").getAsLong();
            }
            JsonObject stat = new JsonObject();
            stat.addProperty("userTotalNum", answered);
            stat.addProperty("userCorrectRate", answered == 0 ? 0 : right * 100.0 / answered);
            stat.addProperty("userTimeLength", time);
            return ok(stat);
        });

        // The years of the papers of type "c" on subject "b", newest first after -1 (all); none when
        // no paper has a year.
        route(server, "/ntiku/app/paper/listYear", request -> {
            JsonObject body = body(request);
            List<Integer> years = new ArrayList<>();
            for (JsonElement e : qbank.getAsJsonArray("papers")) {
                JsonObject paper = e.getAsJsonObject();
                if (ofType(paper, body) && sameSubject(paper, body, "b") && paper.has("year")
                        && !years.contains(paper.get("year").getAsInt())) {
                    years.add(paper.get("year").getAsInt());
                }
            }
            return ok(yearList(years));
        });

        // The regions of the papers of type "c" on subject "b".
        route(server, "/ntiku/app/dic/cityList", request -> {
            JsonObject body = body(request);
            JsonArray cities = new JsonArray();
            for (JsonElement c : lists.getAsJsonArray("cities")) {
                int id = c.getAsJsonObject().get("id").getAsInt();
                for (JsonElement e : qbank.getAsJsonArray("papers")) {
                    JsonObject paper = e.getAsJsonObject();
                    if (ofType(paper, body) && sameSubject(paper, body, "b") && paper.has("cityId")
                            && paper.get("cityId").getAsInt() == id) {
                        cities.add(c);
                        break;
                    }
                }
            }
            JsonObject vo = new JsonObject();
            vo.add("list", cities);
            return ok(vo);
        });

        // Exam points of subject "b" under point "c" (0 = the top level) in year "d" (-1 or none = all),
        // with their children counted, how often they were examined (fire) and their importance (stars).
        route(server, "/ntiku/app/exampoint/list", request -> {
            JsonObject body = body(request);
            int parent = body.has("c") ? body.get("c").getAsInt() : 0;
            int year = body.has("d") ? body.get("d").getAsInt() : -1;
            JsonArray points = new JsonArray();
            for (JsonElement e : lists.getAsJsonArray("examPoints")) {
                JsonObject point = e.getAsJsonObject();
                if (point.get("parentId").getAsInt() != parent || !sameSubject(point, body, "b")
                        || (year != -1 && !hasYear(point, year))) {
                    continue;
                }
                JsonObject out = new JsonObject();
                out.add("id", point.get("id"));
                out.add("name", point.get("name"));
                out.addProperty("childCount", children(lists, point.get("id").getAsInt()));
                out.add("fireNum", point.get("fireNum"));
                out.addProperty("starLevel", point.has("starLevel") ? point.get("starLevel").getAsInt() : 0);
                points.add(out);
            }
            JsonObject vo = new JsonObject();
            vo.add("as", points);
            return ok(vo);
        });

        // The years the exam points of subject "b" were examined in.
        route(server, "/ntiku/app/exampoint/listYear", request -> {
            JsonObject body = body(request);
            List<Integer> years = new ArrayList<>();
            for (JsonElement e : lists.getAsJsonArray("examPoints")) {
                JsonObject point = e.getAsJsonObject();
                if (!sameSubject(point, body, "b") || !point.has("years")) {
                    continue;
                }
                for (JsonElement y : point.getAsJsonArray("years")) {
                    if (!years.contains(y.getAsInt())) {
                        years.add(y.getAsInt());
                    }
                }
            }
            return ok(yearList(years));
        });

        // The chapter map of subject "b": per chapter its practice papers with this user's last attempt
        // (state, right rate, user paper id); a practice opens once the one before it is handed in.
        route(server, "/ntiku/app/subject/paperChapter/list", request -> {
            JsonObject body = body(request);
            int userId = userId(request);
            JsonArray chapters = new JsonArray();
            boolean previousDone = true;
            for (JsonElement c : lists.getAsJsonArray("chapters")) {
                JsonObject chapter = c.getAsJsonObject();
                if (!sameSubject(chapter, body, "b")) {
                    continue;
                }
                JsonArray items = new JsonArray();
                for (JsonElement p : chapter.getAsJsonArray("papers")) {
                    JsonObject paper = paperById(qbank, p.getAsInt());
                    JsonObject last = lastAttempt(qbank, userId, paper.get("paperId").getAsInt());
                    int state = last == null ? 0 : last.get("paperState").getAsInt();
                    JsonObject item = new JsonObject();
                    item.add("a", paper.get("paperId"));
                    item.add("b", paper.get("paperName"));
                    item.addProperty("c", state);
                    item.addProperty("e", state == STATE_DONE ? (int) Math.round(last.get("scoreOrRate").getAsDouble()) : 0);
                    item.addProperty("f", last == null ? 0 : last.get("userPaperId").getAsInt());
                    item.addProperty("canDo", previousDone);
                    previousDone = state == STATE_DONE;
                    items.add(item);
                }
                JsonObject out = new JsonObject();
                out.add("b", chapter.get("name"));
                out.add("list", items);
                chapters.add(out);
            }
            JsonObject vo = new JsonObject();
            vo.add("as", chapters);
            return ok(vo);
        });

    }

    /**
     * Whether paper/list shows this paper for the request: year "d" and region "e" (-1 / 0 or none =
     * all) and subject "b" must match where the paper has them.
     */
    static boolean listed(JsonObject paper, JsonObject body) {
        int year = body.has("d") ? body.get("d").getAsInt() : -1;
        int city = body.has("e") ? body.get("e").getAsInt() : 0;
        if (year != -1 && (!paper.has("year") || paper.get("year").getAsInt() != year)) {
            return false;
        }
        if (city != 0 && (!paper.has("cityId") || paper.get("cityId").getAsInt() != city)) {
            return false;
        }
        return sameSubject(paper, body, "b");
    }

    private static boolean sameSubject(JsonObject item, JsonObject body, String key) {
        int subject = body.has(key) ? body.get(key).getAsInt() : 0;
        return subject == 0 || !item.has("subject") || item.get("subject").getAsInt() == subject;
    }

    private static boolean ofType(JsonObject paper, JsonObject body) {
        int type = body.has("c") ? body.get("c").getAsInt() : 0;
        return type == 0 || paper.get("paperType").getAsInt() == type;
    }

    private static boolean hasYear(JsonObject point, int year) {
        if (point.has("years")) {
            for (JsonElement y : point.getAsJsonArray("years")) {
                if (y.getAsInt() == year) {
                    return true;
                }
            }
        }
        return false;
    }

    private static JsonObject yearList(List<Integer> years) {
        Collections.sort(years, Collections.reverseOrder());
        JsonArray as = new JsonArray();
        if (!years.isEmpty()) {
            years.add(0, -1);
        }
        for (int y : years) {
            JsonObject year = new JsonObject();
            year.addProperty("value", y);
            as.add(year);
        }
        JsonObject vo = new JsonObject();
        vo.add("as", as);
        return vo;
    }

    private static int children(JsonObject lists, int id) {
        int count = 0;
        for (JsonElement e : lists.getAsJsonArray("examPoints")) {
            if (e.getAsJsonObject().get("parentId").getAsInt() == id) {
                count++;
            }
        }
        return count;
    }

    private static JsonObject lastAttempt(JsonObject qbank, int userId, int paperId) {
        JsonObject last = null;
        for (JsonElement a : qbank.getAsJsonArray("userPapers")) {
            JsonObject attempt = a.getAsJsonObject();
            if (attempt.get("userId").getAsInt() == userId && attempt.get("paperId").getAsInt() == paperId) {
                last = attempt;
            }
        }
        return last;
    }

    private static JsonObject paperById(JsonObject qbank, int paperId) {
        for (JsonElement e : qbank.getAsJsonArray("papers")) {
            if (e.getAsJsonObject().get("paperId").getAsInt() == paperId) {
                return e.getAsJsonObject();
            }
        }
        throw new IllegalStateException("no paper " + paperId);
    }

    /** Each request reads the data under its lock, as QbankRoutes changes it. */
    private static void route(final StubServer server, String path, final StubServer.Handler handler) {
        server.route(path, request -> {
            synchronized (server.data) {
                return handler.handle(request);
            }
        });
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

    private static String str(JsonObject body, String key) {
        JsonElement e = body.get(key);
        return e == null || e.isJsonNull() ? "" : e.getAsString();
    }

    private static StubServer.Raw ok(JsonElement data) {
        JsonObject out = new JsonObject();
        out.addProperty("status", 200);
        out.add("exception", JsonNull.INSTANCE);
        out.add("sso_url", JsonNull.INSTANCE);
        out.add("data", data);
        return new StubServer.Raw("application/json; charset=utf-8", StubServer.GSON.toJson(out).getBytes(StandardCharsets.UTF_8));
    }
}
