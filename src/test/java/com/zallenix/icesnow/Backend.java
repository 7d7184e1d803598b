/*
 * Starts an in-process BmobServer on a free port, routes the SDK to it through a system property
 * and wipes the SDK's static state, so each test begins like a cold process. It also serves fixed
 * bytes over plain HTTP and drives the Robolectric main looper while polling a condition.
 */
package com.zallenix.icesnow;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import cn.bmob.v3.core.SdkHelper;
import cn.bmob.v3.request.RequestManager;
import cn.bmob.v3.server.BmobServer;

import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.lang.reflect.Field;
import java.net.InetSocketAddress;
import java.util.function.BooleanSupplier;

/** Test helper: the replacement server on a free loopback port, the SDK pointed at it and reset. */
public class Backend {

    public static BmobServer start() throws Exception {
        // Port 0 lets the OS pick any free port, and the property is written before reset runs.
        BmobServer server = new BmobServer(0);
        System.setProperty(SdkHelper.SERVER_PROPERTY, server.getBase());
        reset();
        return server;
    }

    /** The SDK as a new process has it: no key, no pipeline, not initialised. */
    public static void reset() throws Exception {
        SdkHelper.init(null, null);
        // The pipeline singleton and its state flag are private statics, so reflection nulls one
        // and zeroes the other; without this, a pipeline built in an earlier test would carry
        // over.
        Field instance = RequestManager.class.getDeclaredField("instance");
        instance.setAccessible(true);
        instance.set(null, null);
        Field state = RequestManager.class.getDeclaredField("state");
        state.setAccessible(true);
        state.setInt(null, 0);
    }

    /** A server on 127.0.0.1 that answers every GET with these bytes. */
    public static HttpServer serve(byte[] body) throws IOException {
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", ex -> {
            ex.sendResponseHeaders(200, body.length);
            ex.getResponseBody().write(body);
            ex.close();
        });
        server.start();
        return server;
    }

    /** Runs the main looper until the condition holds, for at most 10 s. */
    public static boolean await(BooleanSupplier condition) throws InterruptedException {
        // 500 rounds with a 20 ms sleep make the 10 s cap; idling first runs queued callbacks on
        // this thread before each check.
        for (int i = 0; i < 500; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) return true;
            Thread.sleep(20);
        }
        return false;
    }
}
