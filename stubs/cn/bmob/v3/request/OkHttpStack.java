/*
 * Stand-in for the backend SDK (cn.bmob.v3), which no registry serves: Volley's HTTP stack on OkHttp, for
 * when RequestManager finds OkHttp.
 */
package cn.bmob.v3.request;

import com.android.volley.AuthFailureError;
import com.android.volley.Request;
import com.android.volley.toolbox.HttpStack;

import java.io.IOException;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.RequestBody;

import org.apache.http.HttpResponse;
import org.apache.http.ProtocolVersion;
import org.apache.http.entity.BasicHttpEntity;
import org.apache.http.message.BasicHttpResponse;

final class OkHttpStack implements HttpStack {
    private final OkHttpClient client;

    OkHttpStack(OkHttpClient client) {
        this.client = client;
    }

    @Override
    public HttpResponse performRequest(Request<?> request, Map<String, String> additionalHeaders)
            throws IOException, AuthFailureError {
        okhttp3.Request.Builder builder = new okhttp3.Request.Builder().url(request.getUrl());
        for (Map.Entry<String, String> h : request.getHeaders().entrySet()) {
            builder.header(h.getKey(), h.getValue());
        }
        for (Map.Entry<String, String> h : additionalHeaders.entrySet()) {
            builder.header(h.getKey(), h.getValue());
        }
        byte[] body = request.getBody();
        if (request.getMethod() == Request.Method.POST) {
            builder.post(RequestBody.create(MediaType.parse(request.getBodyContentType()), body == null ? new byte[0] : body));
        }
        okhttp3.Response response = client.newCall(builder.build()).execute();
        BasicHttpResponse result = new BasicHttpResponse(new ProtocolVersion("HTTP", 1, 1), response.code(), response.message());
        BasicHttpEntity entity = new BasicHttpEntity();
        entity.setContent(response.body().byteStream());
        entity.setContentLength(response.body().contentLength());
        result.setEntity(entity);
        for (String name : response.headers().names()) {
            result.addHeader(name, response.header(name));
        }
        return result;
    }
}
