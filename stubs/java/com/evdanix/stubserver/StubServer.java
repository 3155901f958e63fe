// Stand-in for the app's own servers, which can't be had here: one plain HTTP server on 127.0.0.1 that
// answers the endpoints the app's Retrofit interfaces call, in the app's envelope
// {"state":0,"stateInfo":...,"resInfo":...}. Its data live in memory, seeded from stubs/server-data.json.
// Each area registers its routes from its own *Routes class.
package com.evdanix.stubserver;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.HashMap;
import java.util.Map;

public class StubServer {

    /** One endpoint: returns the resInfo of a success, or throws ApiException for a failure. */
    public interface Handler {
        Object handle(Request request) throws ApiException;
    }

    /** A failure the app is meant to see: state and stateInfo of the envelope. */
    public static class ApiException extends Exception {
        final int state;
        /** The resInfo of a failure that carries one (e.g. the user of a login that needs one more step). */
        final Object resInfo;

        public ApiException(int state, String stateInfo) {
            this(state, stateInfo, null);
        }

        public ApiException(int state, String stateInfo, Object resInfo) {
            super(stateInfo);
            this.state = state;
            this.resInfo = resInfo;
        }
    }

    /** An answer that goes out as it is (a file download), not in the envelope. */
    public static class Raw {
        final String contentType;
        final byte[] bytes;

        public Raw(String contentType, byte[] bytes) {
            this.contentType = contentType;
            this.bytes = bytes;
        }
    }

    public static class Request {
        public final String method;
        public final String path;
        /** Query, form and multipart text fields. */
        public final Map<String, String> params = new HashMap<>();
        /** Multipart file parts, and a raw body under "body". */
        public final Map<String, byte[]> files = new HashMap<>();
        /** The query and form texts as sent, for the signature check (Signatures). */
        final java.util.List<String> rawParams = new java.util.ArrayList<>();

        Request(String method, String path) {
            this.method = method;
            this.path = path;
        }

        public String param(String name) throws ApiException {
            String value = params.get(name);
            if (value == null) {
                throw new ApiException(-1, "missing parameter " + name);
            }
            return value;
        }

        public int intParam(String name) throws ApiException {
            try {
                return Integer.parseInt(param(name).trim());
            } catch (NumberFormatException e) {
                throw new ApiException(-1, "bad parameter " + name);
            }
        }

        public long longParam(String name) throws ApiException {
            try {
                return Long.parseLong(param(name).trim());
            } catch (NumberFormatException e) {
                throw new ApiException(-1, "bad parameter " + name);
            }
        }
    }

    public static final Gson GSON = new GsonBuilder().serializeNulls().create();

    /** The in-memory data, seeded from the data file; routes read and change it. */
    public final JsonObject data;
    private final Map<String, Handler> routes = new HashMap<>();
    /** Routes with a path parameter, by the path before it; an exact route wins. */
    private final Map<String, Handler> prefixRoutes = new java.util.LinkedHashMap<>();
    private HttpServer server;

    public StubServer(File seed) throws IOException {
        data = new JsonParser().parse(new String(Files.readAllBytes(seed.toPath()), StandardCharsets.UTF_8))
                .getAsJsonObject();
        CoreRoutes.register(this);
        KjbRoutes.register(this);
        ChatRoutes.register(this);
        LoginRoutes.register(this);
        RegisterRoutes.register(this);
        TrackRoutes.register(this);
        ProfileRoutes.register(this);
        DownloadRoutes.register(this);
        ShellRoutes.register(this);
        RecruitRoutes.register(this);
        BanjiRoutes.register(this);
        BangTopicRoutes.register(this);
        HomeRoutes.register(this);
        MeRoutes.register(this);
        QbankRoutes.register(this);
        CommunityRoutes.register(this);
        CommunityWriteRoutes.register(this);
        ResumeRoutes.register(this);
        ClassQaRoutes.register(this);
        VideoRoutes.register(this);
        SchedRoutes.register(this);
        RecordRoutes.register(this);
        CcRoutes.register(this);
        WorkRoutes.register(this);
        VideoDownloadRoutes.register(this);
        QbankAnswerRoutes.register(this);
        QbankListRoutes.register(this);
        CommunityBrowseRoutes.register(this);
        ResumePreviewRoutes.register(this);
        CommunityDetailRoutes.register(this);
        EngineRoutes.register(this);
    }

    /** A route for every path that starts with prefix, e.g. "/zhaopin/api/resume/uread-count/" + a user id. */
    public void routePrefix(String prefix, Handler handler) {
        prefixRoutes.put(prefix, handler);
    }

    /** Path is the full path under the server root, e.g. "/ketang/time/getSystemTime". */
    public void route(String path, Handler handler) {
        routes.put(path, handler);
    }

    /** Starts on 127.0.0.1 at the port (0 takes a free one) and returns the port taken. */
    public synchronized int start(int port) throws IOException {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/", this::serve);
        server.start();
        return server.getAddress().getPort();
    }

    public synchronized void stop() {
        if (server != null) {
            server.stop(0);
            server = null;
        }
    }

    public String url() {
        return "http://127.0.0.1:" + server.getAddress().getPort() + "/";
    }

    private void serve(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        Request request = new Request(exchange.getRequestMethod(), path);
        parseQuery(exchange.getRequestURI().getRawQuery(), request);
        parseBody(exchange, request);
        Handler handler = routes.get(path);
        for (Map.Entry<String, Handler> prefix : prefixRoutes.entrySet()) {
            handler = handler == null && path.startsWith(prefix.getKey()) ? prefix.getValue() : handler;
        }
        JsonObject envelope = new JsonObject();
        int status = 200;
        if (handler == null) {
            status = 404;
            envelope.addProperty("state", -1);
            envelope.addProperty("stateInfo", "no such endpoint " + path);
            envelope.add("resInfo", null);
        } else {
            try {
                Signatures.verify(data, request);
                Object resInfo = handler.handle(request);
                if (resInfo instanceof Raw) {
                    sendRaw(exchange, (Raw) resInfo);
                    return;
                }
                envelope.addProperty("state", 0);
                envelope.addProperty("stateInfo", "success");
                envelope.add("resInfo", GSON.toJsonTree(resInfo));
            } catch (ApiException e) {
                envelope.addProperty("state", e.state);
                envelope.addProperty("stateInfo", e.getMessage());
                envelope.add("resInfo", e.resInfo == null ? null : GSON.toJsonTree(e.resInfo));
            } catch (RuntimeException e) {
                status = 500;
                envelope.addProperty("state", -1);
                envelope.addProperty("stateInfo", String.valueOf(e));
                envelope.add("resInfo", null);
            }
        }
        byte[] bytes = GSON.toJson(envelope).getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(status, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    /** A file goes out whole, or from the start of a "Range: bytes=N-" request on (206; 416 past its end). */
    private static void sendRaw(HttpExchange exchange, Raw raw) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", raw.contentType);
        String range = exchange.getRequestHeaders().getFirst("Range");
        int from = range != null && range.matches("bytes=\\d+-") ? Integer.parseInt(range.substring(6, range.length() - 1)) : 0;
        if (from >= raw.bytes.length && from > 0) {
            exchange.getResponseHeaders().set("Content-Range", "bytes */" + raw.bytes.length);
            exchange.sendResponseHeaders(416, -1);
            exchange.close();
            return;
        }
        if (from > 0) {
            exchange.getResponseHeaders().set("Content-Range", "bytes " + from + "-" + (raw.bytes.length - 1) + "/" + raw.bytes.length);
        }
        exchange.sendResponseHeaders(from > 0 ? 206 : 200, raw.bytes.length - from);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(raw.bytes, from, raw.bytes.length - from);
        }
    }

    private static void parseQuery(String raw, Request request) throws UnsupportedEncodingException {
        if (raw == null || raw.isEmpty()) {
            return;
        }
        request.rawParams.add(raw);
        for (String pair : raw.split("&")) {
            int eq = pair.indexOf('=');
            String key = URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), "UTF-8");
            String value = eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), "UTF-8");
            request.params.put(key, value);
        }
    }

    private static void parseBody(HttpExchange exchange, Request request) throws IOException {
        byte[] body = readAll(exchange.getRequestBody());
        if (body.length == 0) {
            return;
        }
        String type = exchange.getRequestHeaders().getFirst("Content-Type");
        if (type != null && type.startsWith("application/x-www-form-urlencoded")) {
            parseQuery(new String(body, StandardCharsets.UTF_8), request);
        } else if (type != null && type.startsWith("multipart/")) {
            parseMultipart(body, type.substring(type.indexOf("boundary=") + 9).replace("\"", ""), request);
        } else {
            request.files.put("body", body);
        }
    }

    /** Splits a multipart body on its boundary: parts with a filename are files, the rest text fields. */
    private static void parseMultipart(byte[] body, String boundary, Request request) {
        String text = new String(body, StandardCharsets.ISO_8859_1);
        for (String part : text.split("--" + boundary)) {
            int headerEnd = part.indexOf("\r\n\r\n");
            if (headerEnd < 0) {
                continue;
            }
            String headers = part.substring(0, headerEnd);
            String content = part.substring(headerEnd + 4);
            if (content.endsWith("\r\n")) {
                content = content.substring(0, content.length() - 2);
            }
            String name = attribute(headers, "name");
            if (name == null) {
                continue;
            }
            byte[] bytes = content.getBytes(StandardCharsets.ISO_8859_1);
            if (attribute(headers, "filename") != null) {
                request.files.put(name, bytes);
            } else {
                request.params.put(name, new String(bytes, StandardCharsets.UTF_8));
            }
        }
    }

    private static String attribute(String headers, String name) {
        int at = headers.indexOf(" " + name + "=\"");
        if (at < 0) {
            at = headers.indexOf(";" + name + "=\"");
        }
        if (at < 0) {
            return null;
        }
        int start = at + name.length() + 3;
        return headers.substring(start, headers.indexOf('"', start));
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        int n;
        while ((n = in.read(buffer)) > 0) {
            out.write(buffer, 0, n);
        }
        return out.toByteArray();
    }

    /** Start by hand: StubServer [port] [data file]; the app's default server URL is port 8080. */
    public static void main(String[] args) throws IOException {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 8080;
        File seed = new File(args.length > 1 ? args[1] : "stubs/server-data.json");
        StubServer server = new StubServer(seed);
        server.start(port);
        System.out.println("stand-in server at " + server.url());
    }
}
