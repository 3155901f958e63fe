// Part of the stand-in server (see StubServer): the files the app downloads for the offline cache
// (courseware PDFs of the class schedule through com.evdanix.textdown, plain files of the cache, type 99).
// Its data are the top-level key "downloadFiles": [{path (under the server root, e.g. "/img/courseware/
// 1001.pdf"), size (bytes)}]. Each file's bytes are generated from its path, so the same path always
// gives the same content; PDF paths start with a PDF header.
package com.evdanix.stubserver;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.nio.charset.StandardCharsets;

final class DownloadRoutes {

    private DownloadRoutes() {
    }

    static void register(final StubServer server) {
        if (!server.data.has("downloadFiles")) {
            return;
        }
        for (JsonElement element : server.data.getAsJsonArray("downloadFiles")) {
            JsonObject file = element.getAsJsonObject();
            final String path = file.get("path").getAsString();
            final byte[] bytes = content(path, file.get("size").getAsInt());
            final String type = path.endsWith(".pdf") ? "application/pdf" : "application/octet-stream";
            server.route(path, request -> new StubServer.Raw(type, bytes));
        }
    }

    /** size bytes made from the path: a header line, then a repeating pattern seeded by the path's hash. */
    static byte[] content(String path, int size) {
        byte[] bytes = new byte[size];
        byte[] header = ((path.endsWith(".pdf") ? "%PDF-1.4\n" : "") + "% " + path + "\n").getBytes(StandardCharsets.UTF_8);
        int seed = path.hashCode();
        for (int i = 0; i < size; i++) {
            if (i < header.length) {
                bytes[i] = header[i];
            } else {
                seed = seed * 1103515245 + 12345;
                bytes[i] = (byte) (seed >>> 16);
            }
        }
        return bytes;
    }
}
