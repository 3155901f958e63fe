package com.evdanix.stubserver;

import java.io.File;
import java.io.IOException;

import duia.duiaapp.core.helper.AppEnvironment;

/**
 * Starts the stand-in server in the test process once, on a free port of 127.0.0.1, and points
 * the app's server URL at it. Call it before the first request (the Retrofit factories read the
 * base URLs when their class is first used).
 */
public final class TestServer {

    private static StubServer server;

    private TestServer() {
    }

    public static synchronized StubServer ensureStarted() {
        if (server == null) {
            try {
                StubServer started = new StubServer(new File("stubs/server-data.json"));
                started.start(0);
                server = started;
            } catch (IOException e) {
                throw new IllegalStateException("stand-in server did not start", e);
            }
        }
        AppEnvironment.setServerUrl(server.url());
        return server;
    }
}
