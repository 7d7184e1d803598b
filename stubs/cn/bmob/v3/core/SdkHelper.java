/*
 * Stand-in for the backend SDK (cn.bmob.v3), which no registry serves: the SDK's global state: app key,
 * context, saved times, and the setting that points the SDK at another server.
 */
package cn.bmob.v3.core;

import android.content.Context;
import android.util.Log;

import java.util.HashMap;
import java.util.Map;

public class SdkHelper {
    /** System property with a base address (e.g. http://127.0.0.1:8000) that replaces the SDK's fixed host. */
    public static final String SERVER_PROPERTY = "bmob.server";

    private static String appKey;
    private static Context context;
    private static final Map<Integer, Long> longs = new HashMap<Integer, Long>();

    public static void init(Context appContext, String key) {
        context = appContext;
        appKey = key;
    }

    public static String getAppKey() {
        return appKey;
    }

    public static Context getContext() {
        return context;
    }

    public static void log(String msg) {
        Log.d("BmobSDK", msg);
    }

    public static synchronized void saveLong(int key, long value) {
        longs.put(key, value);
    }

    /** The fixed address as written, or its path on the base address that the setting gives. */
    public static String server(String url) {
        String base = System.getProperty(SERVER_PROPERTY);
        return base == null || base.isEmpty() ? url : base + url.substring(url.indexOf("/8/"));
    }
}
