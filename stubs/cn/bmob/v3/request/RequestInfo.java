/*
 * Stand-in for the backend SDK (cn.bmob.v3), which no registry serves: one request: method, kind
 * ("init", "api" or "file"), address or path, and its data.
 */
package cn.bmob.v3.request;

import android.content.Context;

import java.util.Map;

import org.json.JSONObject;

public final class RequestInfo {
    final Context context;
    final int method;
    final String prefix;
    final String url;
    final Map<String, Object> data;
    /** What the request asks, as text: the cache key is made from it. */
    final String params;

    public RequestInfo(Context context, int method, String prefix, String url, Map<String, Object> data) {
        this.context = context;
        this.method = method;
        this.prefix = prefix;
        this.url = url;
        this.data = data;
        this.params = url + new JSONObject(data);
    }
}
