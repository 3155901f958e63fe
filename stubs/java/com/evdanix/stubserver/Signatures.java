// Part of the stand-in server (see StubServer): checks the request signature that the app's clients add
// (com.evdanix.signature.RequestInspector with SignatureUtils): the "k=v" pairs of a query or form body,
// without the signature pair, sorted by name and joined with '&', followed by a seed, give the MD5 in
// "signature". A query or form that carries a signature no known seed (server-data.json
// "signatureSeeds") explains is refused; parameters without a signature pass as they are.
package com.evdanix.stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

final class Signatures {

    private static final String SIGNATURE = "signature";

    private Signatures() {
    }

    static void verify(JsonObject data, StubServer.Request request) throws StubServer.ApiException {
        for (String raw : request.rawParams) {
            List<String[]> pairs = new ArrayList<>();
            String signature = null;
            for (String pair : raw.split("&")) {
                if (pair.isEmpty()) {
                    continue;
                }
                int eq = pair.indexOf('=');
                String[] kv = eq < 0 ? new String[]{pair, ""} : new String[]{pair.substring(0, eq), pair.substring(eq + 1)};
                if (SIGNATURE.equals(kv[0])) {
                    signature = kv[1];
                } else {
                    pairs.add(kv);
                }
            }
            if (signature == null) {
                continue;
            }
            Collections.sort(pairs, new Comparator<String[]>() {
                @Override
                public int compare(String[] a, String[] b) {
                    return a[0].compareTo(b[0]);
                }
            });
            StringBuilder joined = new StringBuilder();
            for (String[] kv : pairs) {
                if (joined.length() > 0) {
                    joined.append('&');
                }
                joined.append(kv[0]).append('=').append(kv[1]);
            }
            if (!signedByKnownSeed(data, joined.toString(), signature)) {
                throw new StubServer.ApiException(-1, "signature invalid");
            }
        }
    }

    private static boolean signedByKnownSeed(JsonObject data, String joined, String signature) {
        JsonArray seeds = data.getAsJsonArray("signatureSeeds");
        if (seeds != null) {
            for (JsonElement seed : seeds) {
                if (CoreRoutes.md5(joined + seed.getAsString()).equalsIgnoreCase(signature)) {
                    return true;
                }
            }
        }
        return false;
    }
}
