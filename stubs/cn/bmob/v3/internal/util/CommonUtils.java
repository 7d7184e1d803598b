/*
 * Stand-in for the backend SDK (cn.bmob.v3), which no registry serves: small helpers of the request code.
 */
package cn.bmob.v3.internal.util;

import android.net.Uri;
import android.os.Looper;

import java.io.File;

public class CommonUtils {
    public static boolean isMainThread() {
        return Looper.myLooper() == Looper.getMainLooper();
    }

    public static String getUrlPath(String url) {
        String path = Uri.parse(url).getPath();
        return path == null ? "" : path;
    }

    public static void createDirs(File dir) {
        if (dir != null && !dir.exists()) {
            dir.mkdirs();
        }
    }

    public static String toCacheValue(String json) {
        return json;
    }
}
