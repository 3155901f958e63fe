// Part of the stand-in server (see StubServer): the question bank's endpoints (com.evdanix.qbankbase.api.QbankApi)
// under ntiku/: papers with their titles, the user's attempts (saved, handed in and scored here from the
// answers given), the report and statistic of an attempt, collected titles, the error book and error
// reports, the old version's rows uploaded after an upgrade; plus api/duiaApp/getTimestamp. A material
// title's sub-titles (dataTitles) are answered and scored one by one; a title with rightFenluAnswers also
// needs the debit/credit side given; titles removed from the error book (QbankAnswerRoutes) leave it. These
// answer in the question bank's own envelope {"status":200,"exception":...,"data":...}.
// Data: server-data.json "qbank" (papers; attempts are added to it).
package com.evdanix.stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

final class QbankRoutes {

    /** Paper states: new, saved in progress, handed in and scored. */
    private static final int STATE_NEW = 0;
    private static final int STATE_SAVED = 2;
    private static final int STATE_DONE = 100;
    /** Title states: not answered, wrong, right. */
    private static final int TITLE_NOT_DONE = -1;
    private static final int TITLE_WRONG = 0;
    private static final int TITLE_RIGHT = 1;
    /** Paper types whose report shows a score instead of a right rate. */
    private static final Set<Integer> SCORED_TYPES = new HashSet<>(java.util.Arrays.asList(3, 4, 5, 9, 11));

    private QbankRoutes() {
    }

    static void register(final StubServer server) {
        final JsonObject qbank = server.data.getAsJsonObject("qbank");

        route(server, "/api/duiaApp/getTimestamp", request -> {
            JsonObject res = new JsonObject();
            res.addProperty("timestamp", System.currentTimeMillis());
            return res;
        });

        // A paper by key: a user paper id of this user reopens that attempt (as saved or as scored);
        // a paper id starts a new attempt. Titles come grouped.
        route(server, "/ntiku/app/exam", request -> openPaper(qbank, request, false));
        route(server, "/ntiku/app/exam/anonymous", request -> openPaper(qbank, request, false));
        // The same, with the titles as one flat list.
        route(server, "/ntiku/app/exam/titles", request -> openPaper(qbank, request, true));

        // Saves (submitType 2) or hands in and scores (any other submit type) the answers of an attempt.
        route(server, "/ntiku/app/exam/submits", request -> submit(qbank, request));
        route(server, "/ntiku/app/exam/submits/anonymous", request -> submit(qbank, request));

        // The record of a handed-in attempt ("b" = user paper id): score or rate, time used, the
        // user's history on that paper, and the best, average and rank among all attempts.
        route(server, "/ntiku/app/exam/record", request -> {
            JsonObject body = body(request);
            JsonObject attempt = attemptOf(qbank, userId(request), str(body, "b"));
            if (attempt == null || attempt.get("paperState").getAsInt() != STATE_DONE) {
                return fail(1002, "no such report");
            }
            return ok(report(qbank, attempt));
        });

        // The titles of a handed-in attempt ("a" = user paper id) with the user's states, and the counts.
        route(server, "/ntiku/app/exam/statistic", request -> {
            JsonObject body = body(request);
            JsonObject attempt = attemptOf(qbank, userId(request), str(body, "a"));
            if (attempt == null || attempt.get("paperState").getAsInt() != STATE_DONE) {
                return fail(1002, "no such statistic");
            }
            JsonObject paper = paperById(qbank, attempt.get("paperId").getAsInt());
            JsonObject paperOut = buildPaper(qbank, paper, attempt, attempt.get("flat").getAsBoolean());
            JsonObject stat = new JsonObject();
            stat.add("as", paperOut.get("titleGroups"));
            stat.addProperty("rightNumber", attempt.get("rightNumber").getAsInt());
            stat.addProperty("wrongNumber", attempt.get("wrongNumber").getAsInt());
            stat.addProperty("titleSum", titles(paper).size());
            stat.addProperty("scoreStatus", 1);
            stat.addProperty("g", 0);
            stat.addProperty("userPaperNumber", attempt.get("userPaperId").getAsInt());
            stat.addProperty("paperNumber", paper.get("paperId").getAsInt());
            return ok(stat);
        });

        // Collects ("g" = 1) or un-collects (2) title "f" for this user.
        route(server, "/ntiku/app/subject/addTitleCollection", request -> {
            JsonObject body = body(request);
            int userId = userId(request);
            int titleId = body.get("f").getAsInt();
            JsonArray collects = qbank.getAsJsonArray("collects");
            JsonObject found = null;
            for (JsonElement e : collects) {
                JsonObject c = e.getAsJsonObject();
                if (c.get("userId").getAsInt() == userId && c.get("titleId").getAsInt() == titleId) {
                    found = c;
                }
            }
            if ("1".equals(str(body, "g"))) {
                if (found == null) {
                    JsonObject c = new JsonObject();
                    c.addProperty("userId", userId);
                    c.addProperty("titleId", titleId);
                    collects.add(c);
                }
            } else if (found != null) {
                collects.remove(found);
            }
            return ok(new JsonObject());
        });

        // The titles this user has collected.
        route(server, "/ntiku/app/subject/titlesCollection", request -> {
            int userId = userId(request);
            JsonArray list = new JsonArray();
            for (JsonElement e : qbank.getAsJsonArray("collects")) {
                JsonObject c = e.getAsJsonObject();
                JsonObject title = c.get("userId").getAsInt() == userId ? titleById(qbank, c.get("titleId").getAsInt()) : null;
                if (title != null) {
                    JsonObject item = new JsonObject();
                    item.add("content", title.get("titleDes"));
                    list.add(item);
                }
            }
            JsonObject vo = new JsonObject();
            vo.add("list", list);
            return ok(vo);
        });

        // The titles this user answered wrong in handed-in attempts, with how often, filtered by paper
        // type "c" (0 = all).
        route(server, "/ntiku/app/subject/titlesError", request -> {
            JsonObject body = body(request);
            int userId = userId(request);
            int type = body.has("c") ? body.get("c").getAsInt() : 0;
            JsonArray list = new JsonArray();
            List<Integer> seen = new ArrayList<>();
            List<JsonObject> items = new ArrayList<>();
            for (JsonElement e : qbank.getAsJsonArray("userPapers")) {
                JsonObject attempt = e.getAsJsonObject();
                if (attempt.get("userId").getAsInt() != userId || attempt.get("paperState").getAsInt() != STATE_DONE) {
                    continue;
                }
                JsonObject paper = paperById(qbank, attempt.get("paperId").getAsInt());
                int paperType = paper.get("paperType").getAsInt();
                if (type != 0 && type != paperType) {
                    continue;
                }
                JsonObject answers = attempt.getAsJsonObject("answers");
                for (JsonObject title : titles(paper)) {
                    String id = title.get("titleId").getAsString();
                    if (!answers.has(id) || answers.getAsJsonObject(id).get("titleState").getAsInt() != TITLE_WRONG
                            || QbankAnswerRoutes.removedBefore(qbank, userId, title.get("titleId").getAsInt(), attempt)) {
                        continue;
                    }
                    int index = seen.indexOf(title.get("titleId").getAsInt());
                    if (index >= 0) {
                        JsonObject item = items.get(index);
                        item.addProperty("errorCount", item.get("errorCount").getAsInt() + 1);
                    } else {
                        JsonObject item = new JsonObject();
                        item.add("content", title.get("titleDes"));
                        item.addProperty("errorCount", 1);
                        item.addProperty("type", paperType);
                        item.add("titleId", title.get("titleId"));
                        item.add("paperId", paper.get("paperId"));
                        seen.add(title.get("titleId").getAsInt());
                        items.add(item);
                    }
                }
            }
            for (JsonObject item : items) {
                list.add(item);
            }
            JsonObject vo = new JsonObject();
            vo.add("list", list);
            return ok(vo);
        });

        // A report of an error in a title: kept with what the user wrote.
        route(server, "/ntiku/app/feedback/title_error", request -> {
            JsonObject body = body(request);
            if (str(body, "j").isEmpty()) {
                return fail(1002, "empty feedback");
            }
            body.addProperty("userId", userId(request));
            qbank.getAsJsonArray("errorReports").add(body);
            // No data: the dialog reads the reply as a raw BaseModle, whose data can only be null.
            return ok(JsonNull.INSTANCE);
        });

        // The papers of paper type "c" (0 = all) with this user's last attempt on each; "r" = 1 keeps only
        // the papers the user has attempted (the test records).
        route(server, "/ntiku/app/paper/list", request -> {
            JsonObject body = body(request);
            int userId = userId(request);
            int type = body.has("c") ? body.get("c").getAsInt() : 0;
            boolean doneOnly = "1".equals(str(body, "r"));
            JsonArray list = new JsonArray();
            for (JsonElement e : qbank.getAsJsonArray("papers")) {
                JsonObject paper = e.getAsJsonObject();
                if (type != 0 && paper.get("paperType").getAsInt() != type) {
                    continue;
                }
                if (!QbankListRoutes.listed(paper, body)) {
                    continue;
                }
                JsonObject last = null;
                for (JsonElement a : qbank.getAsJsonArray("userPapers")) {
                    JsonObject attempt = a.getAsJsonObject();
                    if (attempt.get("userId").getAsInt() == userId && attempt.get("paperId").getAsInt() == paper.get("paperId").getAsInt()) {
                        last = attempt;
                    }
                }
                if (doneOnly && last == null) {
                    continue;
                }
                JsonObject item = new JsonObject();
                item.add("paperName", paper.get("paperName"));
                item.addProperty("paperNumber", paper.get("paperId").getAsInt());
                // A new special practice is opened by its name (SpecialPracticeLev2Adapter).
                item.add("chaperName", paper.get("paperName"));
                item.addProperty("pagerState", last == null ? "0" : last.get("paperState").getAsString());
                item.addProperty("paperDoId", last == null ? 0 : last.get("userPaperId").getAsInt());
                item.addProperty("paramC", last == null || last.get("paperState").getAsInt() != STATE_DONE ? "0"
                        : formatNumber(last.get("scoreOrRate").getAsDouble()));
                item.addProperty("q", paper.get("paperType").getAsInt());
                list.add(item);
            }
            JsonObject vo = new JsonObject();
            vo.add("list", list);
            return ok(vo);
        });

        // The old version's offline rows uploaded after an upgrade (DataUploadSync), kept per user
        // under qbank.synced.<userId>.<list>; a row sent again (same id) replaces the earlier one.
        route(server, "/ntiku/app/sync/userPaper", request -> sync(qbank, request, "userpapers", "userPaperAnswers", "userPaperAnswerItems"));
        route(server, "/ntiku/app/sync/userTitleCollect", request -> sync(qbank, request, "userTitleCollects"));
        route(server, "/ntiku/app/sync/userTitleWrong", request -> sync(qbank, request, "userTitleWrongs"));
    }

    private static Object sync(JsonObject qbank, StubServer.Request request, String... lists) {
        if (request.params.get("serialNum") == null || request.params.get("serialNum").isEmpty()) {
            return fail(1005, "no serialNum");
        }
        JsonObject body = body(request);
        if (!qbank.has("synced")) {
            qbank.add("synced", new JsonObject());
        }
        JsonObject synced = qbank.getAsJsonObject("synced");
        String user = String.valueOf(userId(request));
        if (!synced.has(user)) {
            synced.add(user, new JsonObject());
        }
        JsonObject mine = synced.getAsJsonObject(user);
        for (String name : lists) {
            if (!mine.has(name)) {
                mine.add(name, new JsonArray());
            }
            JsonArray kept = mine.getAsJsonArray(name);
            if (body.has(name) && body.get(name).isJsonArray()) {
                for (JsonElement row : body.getAsJsonArray(name)) {
                    for (int i = kept.size() - 1; i >= 0; i--) {
                        if (kept.get(i).getAsJsonObject().get("id").equals(row.getAsJsonObject().get("id"))) {
                            kept.remove(i);
                        }
                    }
                    kept.add(row);
                }
            }
        }
        return ok(new JsonObject());
    }

    /** Each request reads and changes the data under its lock, as the tests read it. */
    private static void route(final StubServer server, String path, final StubServer.Handler handler) {
        server.route(path, request -> {
            synchronized (server.data) {
                return handler.handle(request);
            }
        });
    }

    // ---- papers and attempts ----

    private static Object openPaper(JsonObject qbank, StubServer.Request request, boolean flat) throws StubServer.ApiException {
        JsonObject body = body(request);
        int userId = userId(request);
        String key = str(body, "a");
        if ("3".equals(str(body, "b"))) {
            // 家庭作业: the key is the lesson of class "h" whose homework paper is opened (WorkRoutes).
            key = WorkRoutes.homeworkKey(qbank, userId, str(body, "h"), key);
        }
        JsonObject attempt = attemptOf(qbank, userId, key);
        JsonObject paper;
        if (attempt != null) {
            paper = paperById(qbank, attempt.get("paperId").getAsInt());
        } else {
            paper = key.matches("\\d+") ? paperById(qbank, Integer.parseInt(key)) : paperByName(qbank, key);
            if (paper == null) {
                return fail(1002, "no such paper");
            }
            attempt = new JsonObject();
            attempt.addProperty("userPaperId", nextUserPaperId(qbank));
            attempt.addProperty("paperId", paper.get("paperId").getAsInt());
            attempt.addProperty("userId", userId);
            attempt.addProperty("paperState", STATE_NEW);
            attempt.addProperty("usedTime", 0);
            attempt.addProperty("createPaperTime", String.valueOf(System.currentTimeMillis()));
            attempt.addProperty("flat", flat);
            attempt.add("answers", new JsonObject());
            qbank.getAsJsonArray("userPapers").add(attempt);
        }
        return ok(buildPaper(qbank, paper, attempt, flat));
    }

    private static Object submit(JsonObject qbank, StubServer.Request request) throws StubServer.ApiException {
        JsonObject body = body(request);
        int userId = userId(request);
        JsonObject attempt = attemptOf(qbank, userId, str(body, "userPaperId"));
        if (attempt == null) {
            return fail(1002, "no such user paper");
        }
        if (attempt.get("paperState").getAsInt() == STATE_DONE) {
            return fail(1002, "paper already handed in");
        }
        JsonObject paper = paperById(qbank, attempt.get("paperId").getAsInt());
        JsonObject answers = attempt.getAsJsonObject("answers");
        if (body.has("answerTitles") && body.get("answerTitles").isJsonArray()) {
            for (JsonElement e : body.getAsJsonArray("answerTitles")) {
                JsonObject given = e.getAsJsonObject();
                JsonObject saved = new JsonObject();
                saved.add("userAnswers", given.has("userAnswers") ? given.get("userAnswers") : new JsonArray());
                saved.add("userFenluAnswers", given.has("userFenluAnswers") ? given.get("userFenluAnswers") : new JsonArray());
                saved.addProperty("titleState", 5);
                saved.addProperty("userScore", 0);
                answers.add(given.get("titleId").getAsString(), saved);
            }
        }
        if (body.has("usedTime")) {
            attempt.addProperty("usedTime", body.get("usedTime").getAsLong());
        }
        if (body.has("submitType") && body.get("submitType").getAsInt() == STATE_SAVED) {
            attempt.addProperty("paperState", STATE_SAVED);
        } else {
            score(paper, attempt);
        }
        return ok(buildPaper(qbank, paper, attempt, attempt.get("flat").getAsBoolean()));
    }

    /** Scores every title of the attempt from the answers given: right only when the set of answers equals the right one. */
    private static void score(JsonObject paper, JsonObject attempt) {
        JsonObject answers = attempt.getAsJsonObject("answers");
        int right = 0;
        int wrong = 0;
        double score = 0;
        double full = 0;
        List<JsonObject> all = titles(paper);
        for (JsonObject title : all) {
            double titleScore = title.has("score") ? title.get("score").getAsDouble() : 1;
            full += titleScore;
            String id = title.get("titleId").getAsString();
            JsonObject saved = answers.has(id) ? answers.getAsJsonObject(id) : null;
            Set<String> given = answerSet(saved == null ? null : saved.get("userAnswers"));
            if (given.isEmpty()) {
                if (saved != null) {
                    saved.addProperty("titleState", TITLE_NOT_DONE);
                }
                continue;
            }
            boolean isRight = given.equals(answerSet(title.get("rightAnswers")))
                    && (!title.has("rightFenluAnswers") || answerSet(saved.get("userFenluAnswers")).equals(answerSet(title.get("rightFenluAnswers"))));
            saved.addProperty("titleState", isRight ? TITLE_RIGHT : TITLE_WRONG);
            saved.addProperty("userScore", isRight ? titleScore : 0);
            if (isRight) {
                right++;
                score += titleScore;
            } else {
                wrong++;
            }
        }
        double rate = all.isEmpty() ? 0 : right * 100.0 / all.size();
        boolean scored = SCORED_TYPES.contains(paper.get("paperType").getAsInt());
        attempt.addProperty("paperState", STATE_DONE);
        attempt.addProperty("rightNumber", right);
        attempt.addProperty("wrongNumber", wrong);
        attempt.addProperty("score", score);
        attempt.addProperty("fullScore", full);
        attempt.addProperty("scoreOrRate", scored ? score : Math.round(rate * 10) / 10.0);
        attempt.addProperty("submitTime", String.valueOf(System.currentTimeMillis()));
    }

    private static Set<String> answerSet(JsonElement answers) {
        Set<String> set = new HashSet<>();
        if (answers != null && answers.isJsonArray()) {
            for (JsonElement e : answers.getAsJsonArray()) {
                JsonElement a = e.isJsonObject() ? e.getAsJsonObject().get("answer") : null;
                if (a != null && !a.isJsonNull() && !a.getAsString().trim().isEmpty()) {
                    set.add(a.getAsString().trim());
                }
            }
        }
        return set;
    }

    private static JsonObject report(JsonObject qbank, JsonObject attempt) {
        int paperId = attempt.get("paperId").getAsInt();
        int userId = attempt.get("userId").getAsInt();
        double mine = attempt.get("scoreOrRate").getAsDouble();
        double high = 0;
        double sum = 0;
        int count = 0;
        int rank = 1;
        JsonArray chart = new JsonArray();
        for (JsonElement e : qbank.getAsJsonArray("userPapers")) {
            JsonObject a = e.getAsJsonObject();
            if (a.get("paperId").getAsInt() != paperId || a.get("paperState").getAsInt() != STATE_DONE) {
                continue;
            }
            double value = a.get("scoreOrRate").getAsDouble();
            high = Math.max(high, value);
            sum += value;
            count++;
            if (value > mine) {
                rank++;
            }
            if (a.get("userId").getAsInt() == userId) {
                JsonObject point = new JsonObject();
                point.addProperty("rightRateOrScore", value);
                chart.add(point);
            }
        }
        JsonObject report = new JsonObject();
        report.add("submitTime", attempt.get("submitTime"));
        report.addProperty("scoreOrRate", mine);
        report.addProperty("finishTime", attempt.get("usedTime").getAsLong());
        report.addProperty("allHighScore", high);
        report.addProperty("allAverageScoreOrRate", count == 0 ? 0 : Math.round(sum / count * 10) / 10.0);
        report.addProperty("allRank", rank);
        report.add("chartData", chart);
        return report;
    }

    /** The paper as the app reads it (Paper<TitleGroup>, or Paper<Title> when flat), with the attempt's answers, states and collects. */
    private static JsonObject buildPaper(JsonObject qbank, JsonObject paper, JsonObject attempt, boolean flat) {
        int userId = attempt.get("userId").getAsInt();
        JsonObject answers = attempt.getAsJsonObject("answers");
        JsonObject out = new JsonObject();
        out.addProperty("userPaperId", attempt.get("userPaperId").getAsInt());
        out.addProperty("paperId", paper.get("paperId").getAsInt());
        out.addProperty("paperType", paper.get("paperType").getAsInt());
        out.add("paperName", paper.get("paperName"));
        out.add("rules", paper.get("rules"));
        out.addProperty("paperState", attempt.get("paperState").getAsInt());
        out.addProperty("usedTime", attempt.get("usedTime").getAsLong());
        out.addProperty("time", paper.get("time").getAsInt());
        out.add("createPaperTime", attempt.get("createPaperTime"));
        JsonArray groups = new JsonArray();
        JsonArray flatTitles = new JsonArray();
        int sum = 0;
        int did = 0;
        for (JsonElement g : paper.getAsJsonArray("titleGroups")) {
            JsonObject group = g.getAsJsonObject().deepCopy();
            JsonArray titles = new JsonArray();
            for (JsonElement t : group.getAsJsonArray("titles")) {
                JsonObject title = t.getAsJsonObject().deepCopy();
                // A material title (template 4) is answered through its sub-titles.
                List<JsonObject> answered = new ArrayList<>();
                if (title.has("dataTitles")) {
                    for (JsonElement d : title.getAsJsonArray("dataTitles")) {
                        answered.add(d.getAsJsonObject());
                    }
                } else {
                    answered.add(title);
                }
                for (JsonObject one : answered) {
                    one.remove("score");
                    String id = one.get("titleId").getAsString();
                    JsonObject saved = answers.has(id) ? answers.getAsJsonObject(id) : null;
                    one.add("userAnswers", saved == null ? new JsonArray() : saved.get("userAnswers"));
                    one.add("userFenluAnswers", saved == null || !saved.has("userFenluAnswers") ? new JsonArray() : saved.get("userFenluAnswers"));
                    one.addProperty("titleState", saved == null ? TITLE_NOT_DONE : saved.get("titleState").getAsInt());
                    one.addProperty("userScore", saved == null ? 0 : saved.get("userScore").getAsDouble());
                    one.addProperty("collect", collected(qbank, userId, one.get("titleId").getAsInt()) ? 1 : 0);
                    sum++;
                    if (saved != null && !answerSet(saved.get("userAnswers")).isEmpty()) {
                        did++;
                    }
                }
                titles.add(title);
                flatTitles.add(title);
            }
            group.add("titles", titles);
            groups.add(group);
        }
        out.addProperty("titleSum", sum);
        out.addProperty("didTitleNum", did);
        out.add("titleGroups", flat ? flatTitles : groups);
        return out;
    }

    private static boolean collected(JsonObject qbank, int userId, int titleId) {
        for (JsonElement e : qbank.getAsJsonArray("collects")) {
            JsonObject c = e.getAsJsonObject();
            if (c.get("userId").getAsInt() == userId && c.get("titleId").getAsInt() == titleId) {
                return true;
            }
        }
        return false;
    }

    private static List<JsonObject> titles(JsonObject paper) {
        List<JsonObject> list = new ArrayList<>();
        for (JsonElement g : paper.getAsJsonArray("titleGroups")) {
            for (JsonElement t : g.getAsJsonObject().getAsJsonArray("titles")) {
                if (t.getAsJsonObject().has("dataTitles")) {
                    for (JsonElement d : t.getAsJsonObject().getAsJsonArray("dataTitles")) {
                        list.add(d.getAsJsonObject());
                    }
                } else {
                    list.add(t.getAsJsonObject());
                }
            }
        }
        return list;
    }

    private static JsonObject titleById(JsonObject qbank, int titleId) {
        for (JsonElement p : qbank.getAsJsonArray("papers")) {
            for (JsonObject t : titles(p.getAsJsonObject())) {
                if (t.get("titleId").getAsInt() == titleId) {
                    return t;
                }
            }
        }
        return null;
    }

    private static JsonObject paperById(JsonObject qbank, int paperId) {
        for (JsonElement e : qbank.getAsJsonArray("papers")) {
            if (e.getAsJsonObject().get("paperId").getAsInt() == paperId) {
                return e.getAsJsonObject();
            }
        }
        return null;
    }

    private static JsonObject paperByName(JsonObject qbank, String paperName) {
        for (JsonElement e : qbank.getAsJsonArray("papers")) {
            if (e.getAsJsonObject().get("paperName").getAsString().equals(paperName)) {
                return e.getAsJsonObject();
            }
        }
        return null;
    }

    /** This user's attempt with the given user paper id, or null. */
    private static JsonObject attemptOf(JsonObject qbank, int userId, String userPaperId) {
        for (JsonElement e : qbank.getAsJsonArray("userPapers")) {
            JsonObject a = e.getAsJsonObject();
            if (a.get("userId").getAsInt() == userId && a.get("userPaperId").getAsString().equals(userPaperId)) {
                return a;
            }
        }
        return null;
    }

    private static int nextUserPaperId(JsonObject qbank) {
        int max = 5000;
        for (JsonElement e : qbank.getAsJsonArray("userPapers")) {
            max = Math.max(max, e.getAsJsonObject().get("userPaperId").getAsInt());
        }
        return max + 1;
    }

    // ---- request and envelope ----

    /** The user id the app appends to every question-bank request (0 = not logged in). */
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

    private static String formatNumber(double value) {
        return value == Math.floor(value) ? String.valueOf((long) value) : String.valueOf(value);
    }

    private static StubServer.Raw ok(JsonElement data) {
        return envelope(200, null, data);
    }

    private static StubServer.Raw fail(int status, String message) {
        return envelope(status, message, JsonNull.INSTANCE);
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
