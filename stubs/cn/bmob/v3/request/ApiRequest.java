/*
 * Stand-in for the backend SDK (cn.bmob.v3), which no registry serves: one Volley request to the server. A
 * path (not a whole address) goes to the address that init gave: the "file" one for uploads (the
 * data's "file" is sent as the body), the "api" one for the rest (the data is sent as JSON).
 */
package cn.bmob.v3.request;

import android.content.Context;

import cn.bmob.v3.core.KeyValueStore;
import cn.bmob.v3.core.SdkHelper;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.NetworkResponse;
import com.android.volley.ParseError;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.toolbox.HttpHeaderParser;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

final class ApiRequest extends Request<JSONObject> {
    private final RequestInfo info;
    private final Response.Listener<JSONObject> listener;

    ApiRequest(Context context, RequestInfo info, Response.Listener<JSONObject> listener, Response.ErrorListener errorListener) {
        super(info.method, address(context, info), errorListener);
        this.info = info;
        this.listener = listener;
        setShouldCache(false);
        setRetryPolicy(new DefaultRetryPolicy(10000, 0, 1f));
    }

    private static String address(Context context, RequestInfo info) {
        if (info.url.startsWith("http")) {
            return info.url;
        }
        return new KeyValueStore(context).get("file".equals(info.prefix) ? "file" : "api") + info.url;
    }

    private File upload() {
        Object file = info.data.get("file");
        return file instanceof File ? (File) file : null;
    }

    @Override
    public Map<String, String> getHeaders() {
        Map<String, String> headers = new HashMap<String, String>();
        headers.put("X-Bmob-Application-Id", String.valueOf(SdkHelper.getAppKey()));
        return headers;
    }

    @Override
    public String getBodyContentType() {
        return upload() != null ? "application/octet-stream" : "application/json; charset=utf-8";
    }

    @Override
    public byte[] getBody() {
        try {
            return upload() != null ? Files.readAllBytes(upload().toPath())
                    : new JSONObject(info.data).toString().getBytes(StandardCharsets.UTF_8);
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    @Override
    protected Response<JSONObject> parseNetworkResponse(NetworkResponse response) {
        try {
            return Response.success(new JSONObject(new String(response.data, StandardCharsets.UTF_8)),
                    HttpHeaderParser.parseCacheHeaders(response));
        } catch (Exception e) {
            return Response.error(new ParseError(e));
        }
    }

    @Override
    protected void deliverResponse(JSONObject response) {
        listener.onResponse(response);
    }
}
