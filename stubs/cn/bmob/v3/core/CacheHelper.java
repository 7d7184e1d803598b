/*
 * Stand-in for the backend SDK (cn.bmob.v3), which no registry serves: the query cache, one file a key
 * under the app's cache folder.
 */
package cn.bmob.v3.core;

import android.content.Context;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

public class CacheHelper {

    public static void save(Context context, String key, String value) {
        try {
            File file = file(context, key);
            file.getParentFile().mkdirs();
            Files.write(file.toPath(), value.getBytes(StandardCharsets.UTF_8));
        } catch (Exception e) {
            SdkHelper.log("cache save failed: " + e);
        }
    }

    public static String getKey(Context context, String params) {
        return Integer.toHexString(params.hashCode());
    }

    /** The cached text, or null when there is none or it is older than cacheTime ms. */
    public static String load(Context context, String key, long cacheTime) {
        File file = file(context, key);
        if (!file.exists() || System.currentTimeMillis() - file.lastModified() > cacheTime) {
            return null;
        }
        try {
            return new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8);
        } catch (Exception e) {
            return null;
        }
    }

    private static File file(Context context, String key) {
        return new File(context.getCacheDir(), "bmob_cache/" + key);
    }
}
