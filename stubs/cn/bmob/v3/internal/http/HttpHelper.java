/*
 * Stand-in for the backend SDK (cn.bmob.v3), which no registry serves: plain GETs through OkHttp.
 */
package cn.bmob.v3.internal.http;

import cn.bmob.v3.exception.BmobException;

import java.io.IOException;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

public class HttpHelper {
    private final OkHttpClient client = new OkHttpClient();

    /** The open response; a status other than 2xx fails with that status as the code. */
    public Response get(String url) throws IOException, BmobException {
        Response response = client.newCall(new Request.Builder().url(url).build()).execute();
        if (!response.isSuccessful()) {
            response.close();
            throw new BmobException(response.code(), response.message());
        }
        return response;
    }
}
