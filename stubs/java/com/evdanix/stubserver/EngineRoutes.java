// Part of the stand-in server (see StubServer): the packages the background download engine fetches
// (com.evdanix.duiadown, type 20: a recorded class packed as a zip, which the engine unzips when whole).
// Its data are the top-level key "enginePackages": [{path (under the server root), entries: [{name, size}]}].
// Each package is a real zip generated at start; an entry's bytes are made from its name, so the same
// seed always gives the same package.
package com.evdanix.stubserver;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.UncheckedIOException;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

final class EngineRoutes {

    private EngineRoutes() {
    }

    static void register(final StubServer server) {
        if (!server.data.has("enginePackages")) {
            return;
        }
        for (JsonElement element : server.data.getAsJsonArray("enginePackages")) {
            JsonObject pack = element.getAsJsonObject();
            final byte[] bytes = zip(pack);
            server.route(pack.get("path").getAsString(), request -> new StubServer.Raw("application/zip", bytes));
        }
    }

    /** The package's entries zipped in seed order; each entry holds content(name, size). */
    static byte[] zip(JsonObject pack) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        try (ZipOutputStream zip = new ZipOutputStream(out)) {
            for (JsonElement element : pack.getAsJsonArray("entries")) {
                JsonObject entry = element.getAsJsonObject();
                String name = entry.get("name").getAsString();
                zip.putNextEntry(new ZipEntry(name));
                zip.write(DownloadRoutes.content(name, entry.get("size").getAsInt()));
                zip.closeEntry();
            }
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        return out.toByteArray();
    }
}
