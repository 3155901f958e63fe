/*
 * Checks that the StubServer accepts a form post sent through the app's own OkHttpClient from
 * HttpClientFactory, and refuses the same post from a client whose only interceptor is a
 * RequestInspector built with a different seed. post sends id=8 to share/getShareContent and
 * parses the JSON reply, so the two calls differ only in the client used.
 */
package com.evdanix.signature;

import static org.junit.Assert.assertEquals;

import com.evdanix.stubserver.TestServer;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.IOException;
import java.util.HashMap;

import duia.duiaapp.core.helper.AppEnvironment;
import duia.duiaapp.core.net.HttpClientFactory;
import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

@RunWith(RobolectricTestRunner.class)
public class RequestInspectorTest {

    @Before
    public void startServer() {
        // Starting the server also points AppEnvironment at it, which must happen before post
        // reads the ketang base URL.
        TestServer.ensureStarted();
    }

    private static JsonObject post(OkHttpClient client) throws IOException {
        Request request = new Request.Builder()
                .url(AppEnvironment.getKetangBaseUrl() + "share/getShareContent")
                .post(new FormBody.Builder().add("id", "8").build())
                .build();
        try (Response response = client.newCall(request).execute()) {
            return new JsonParser().parse(response.body().string()).getAsJsonObject();
        }
    }

    @Test
    public void theServerTakesTheAppsSignatureAndRefusesOneMadeWithAnotherSeed() throws IOException {
        // The app's own client signs every request.
        JsonObject signed = post(HttpClientFactory.createClient());
        assertEquals(signed.toString(), 0, signed.get("state").getAsInt());

        // This client's only interceptor is a RequestInspector built with an empty map and the
        // string not-the-seed, and the server answers it with state -1 and stateInfo "signature
        // invalid".
        OkHttpClient forged = new OkHttpClient.Builder()
                .addInterceptor(new RequestInspector(new HashMap<String, String>(), "not-the-seed"))
                .build();
        JsonObject refused = post(forged);
        assertEquals(-1, refused.get("state").getAsInt());
        assertEquals("signature invalid", refused.get("stateInfo").getAsString());
    }
}
