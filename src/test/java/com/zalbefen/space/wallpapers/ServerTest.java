/*
 * Serves as the Robolectric base for these tests. A static initializer starts the local
 * WallpaperServer on PORT when the class loads, so the server is up before any test creates the
 * app and its startup fetch. The static server field is shared state that stopServer and
 * startServer toggle. The class also gives helpers to read intents the app started and to pump the
 * main looper until network results land.
 */
package com.zalbefen.space.wallpapers;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.net.BindException;
import java.time.Duration;
import java.util.function.BooleanSupplier;

import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import stubs.WallpaperServer;

/**
 * Runs the tests against the stand-in server, started before the app so that its config fetch
 * at start reaches it.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class ServerTest {

    // The port of the api_url setting
    static final int PORT = 8089;
    static final String BASE = "http://127.0.0.1:" + PORT + "/";
    static HttpServer server;

    static {
        startServer();
    }

    static void startServer() {
        try {
            server = WallpaperServer.start(PORT);
        } catch (BindException alreadyRunning) {
            // started by another test class's loader
        } catch (IOException e) {
            // Any other start failure aborts class initialization, so no test runs without a
            // server.
            throw new IllegalStateException(e);
        }
    }

    static void stopServer() {
        // A delay of 0 closes the server at once, without waiting for exchanges in progress.
        server.stop(0);
    }

    // The activity the app asked to start last
    static Intent started() {
        // Each call takes one recorded intent off Robolectric's list, and gives null when none
        // remain.
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    // Runs the main looper until the condition holds, as network answers come on other threads
    static void waitFor(BooleanSupplier condition) throws InterruptedException {
        // The deadline is wall-clock time: a condition that never holds fails the test after 15 s.
        long deadline = System.currentTimeMillis() + 15000;
        while (true) {
            // the looper's clock moves too, for delayed work such as layout and image delivery
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            if (condition.getAsBoolean()) return;
            if (System.currentTimeMillis() > deadline) throw new AssertionError("timed out");
            // Sleeping between rounds gives the network threads time to post their results to the
            // looper.
            Thread.sleep(20);
        }
    }
}
