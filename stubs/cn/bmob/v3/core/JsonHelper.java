/*
 * Stand-in for the backend SDK (cn.bmob.v3), which no registry serves: JSON to objects, handed to Gson.
 */
package cn.bmob.v3.core;

import com.google.gson.Gson;

public class JsonHelper {
    private static final Gson GSON = new Gson();

    public static Object fromJson(String json, Class<?> cls) {
        return GSON.fromJson(json, cls);
    }
}
