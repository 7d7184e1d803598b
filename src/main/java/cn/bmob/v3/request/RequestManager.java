/*
 * Singleton that sends API requests through a Volley queue and holds them until a one-time server
 * handshake finishes. sendRequest queues each request, and the static state decides what happens
 * next: 0 starts fetchSecretKey, 2 waits, and 1 flushes the queue. After the secret request, init
 * fetches server info through InitListener. InitDoneListener then either sets state 1 and flushes
 * the queue through enqueue and executeRequest, or calls failPendingRequests, which resets state
 * to 0 and fails every waiting listener. queryAndSave and loadFromCache map results to typed
 * listeners and a local cache.
 */
package cn.bmob.v3.request;

import android.content.Context;
import android.text.TextUtils;

import cn.bmob.v3.core.CacheHelper;
import cn.bmob.v3.core.JsonHelper;
import cn.bmob.v3.core.SdkHelper;
import cn.bmob.v3.datatype.BmobQueryResult;
import cn.bmob.v3.exception.BmobException;
import cn.bmob.v3.internal.util.CommonUtils;
import cn.bmob.v3.listener.AbsBaseListener;
import cn.bmob.v3.listener.FindListener;
import cn.bmob.v3.listener.GetListener;
import cn.bmob.v3.listener.InternalListener;
import cn.bmob.v3.listener.SQLQueryListener;
import cn.bmob.v3.listener.XListener;

import com.android.volley.NoConnectionError;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.TimeoutError;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.Volley;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonElement;
import com.google.gson.JsonParser;

import java.io.StringReader;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.OkHttpClient;

import org.json.JSONObject;

/**
 * Bmob请求管理类
 */
public final class RequestManager {
    /**
     * Application context; InitListener also reads it to open the key-value store.
     */
    Context mContext;

    private RequestQueue requestQueue;

    /**
     * Requests waiting for initialization, guarded by this instance's monitor.
     */
    private final List<PendingRequest> pendingRequests = new ArrayList<PendingRequest>();

    /**
     * Query whose params key the cache; loadFromCache reads it and queryAndSave captures it; it is
     * set through setRequest.
     */
    RequestInfo request;

    public static int upyunVersion = 0;

    // 0：未初始化，1：已初始化，2：正在初始化
    static int state = 0;

    private volatile static RequestManager instance = null;

    private static byte[] lock = new byte[0];

    /**
     * Double-checked locking: the volatile field lets the unsynchronized first read see a fully
     * built instance, and lock makes sure only one instance is created.
     */
    public static RequestManager getInstance(Context context) {
        if (instance == null) {
            synchronized (lock) {
                if (instance == null)
                    instance = new RequestManager(context);
            }
        }
        return instance;
    }

    private RequestManager(Context context) {
        // Only the application context is kept, so the singleton does not hold an Activity alive.
        mContext = context.getApplicationContext();
        if (requestQueue == null) {
            if(isOkHttpAvailable()){
                OkHttpClient client = new OkHttpClient();
                requestQueue = Volley.newRequestQueue(mContext, new OkHttpStack(client));
            }else{
                requestQueue = Volley.newRequestQueue(mContext);
            }
        }
        pendingRequests.clear();
    }

    private static boolean isOkHttpAvailable(){
        boolean available = true;
        try{
            Class.forName("com.squareup.okhttp.OkHttpClient");
        }catch (ClassNotFoundException e){
            available = false;
        }
        return available;
    }

    public void setRequest(RequestInfo request){
        this.request = request;
    }

    /**
     * 初始化服务器信息
     * @param listener 初始化完成后的回调
     */
    private void init(InternalListener listener){
        // The body is an empty JSON object under "params"; the request goes straight to
        // executeRequest, bypassing the pending queue that it unblocks.
        JSONObject json = new JSONObject();
        Map<String, Object> params = new HashMap<String, Object>();
        params.put("params", json);
        executeRequest(new RequestInfo(mContext, 1, "init", SdkHelper.server("https://open.sdk-backend.example/8/init"), params), new InitListener(this, listener));
    }

    public void sendRequest(RequestInfo request, XListener listener){
        // Fails at once with 9001, before queuing, when no app key is configured.
        if(TextUtils.isEmpty(SdkHelper.getAppKey())){
            listener.postOnFailure(9001, "AppKey is Null, Please initialize BmobSDK.");
            return;
        }
        final PendingRequest req = new PendingRequest(request, listener);
        // The same lock as sendPendingRequests and failPendingRequests, which flush the list.
        synchronized (this) {
            pendingRequests.add(req);
        }
        // Example: the first call finds state 0 and starts the handshake; calls arriving while
        // state is 2 only queue; once state is 1, each call flushes the queue, sending its own
        // request with any others still waiting.
        switch (state) {
            case 0:
                fetchSecretKey();
                break;
            case 1:
                sendPendingRequests();
                break;
            case 2:
                SdkHelper.log("正在初始化...");
                break;
        }
    }

    /**
     * 获取密钥，成功后初始化服务器信息
     */
    public void fetchSecretKey(){
        synchronized (this) {
            // State is set to 2 before the request goes out, so later sendRequest calls queue
            // instead of starting a second handshake.
            state = 2;
            InternalListener l = new InternalListener() {

                @Override
                public void done(Object object, BmobException e) {
                    if (e == null) {
                        // On success the server-info request follows, and its result reaches
                        // InitDoneListener.
                        init(new InitDoneListener(RequestManager.this));
                    } else {
                        failPendingRequests(e);
                    }
                }
            };
            JSONObject json = new JSONObject();
            Map<String, Object> params = new HashMap<String, Object>();
            params.put("params", json);
            RequestInfo http = new RequestInfo(mContext, 1, "init", SdkHelper.server("https://open.sdk-backend.example/8/secret"), params);
            executeRequest(http, new XListener(){
                @Override
                public void onSuccess(JsonElement res) {
                    String secretKey = null;
                    BmobException e = null;
                    try {
                        // A missing or non-string secretKey throws here and becomes a
                        // BmobException, which fails the whole queue.
                        secretKey = res.getAsJsonObject().get("secretKey").getAsString();
                    } catch (Exception ex) {
                        e = new BmobException(ex);
                    }
                    l.internalDone(secretKey, e);
                }

                @Override
                public void onFailure(int code, String msg) {
                    l.internalDone(null, new BmobException(code, msg));
                }

            });
        }
    }

    /**
     * 发送等待中的请求
     */
    final void sendPendingRequests() {
        synchronized (this) {
            if (pendingRequests.size() > 0) {
                // Each entry is rebuilt into a fresh RequestInfo from its fields and sent;
                // clearing after the loop, under the same lock, keeps a request from being sent
                // again on the next flush.
                for (int i = 0, size = pendingRequests.size(); i < size; i++) {
                    PendingRequest req = pendingRequests.get(i);
                    enqueue(req.getRequest().method, req.getRequest().prefix, req.getRequest().url, req.getRequest().data,
                            req.getListener());
                }
                pendingRequests.clear();
            }
        }
    }

    /**
     * 重置服务器信息失败
     * @param e 失败原因，回调给所有等待中的请求
     */
    public void failPendingRequests(BmobException e) {
        synchronized (this) {
            // Resetting to 0 makes the next sendRequest start a new handshake.
            state = 0;
            if (pendingRequests.size() > 0) {
                for (int i = 0, size = pendingRequests.size(); i < size; i++) {
                    PendingRequest req = pendingRequests.get(i);
                    XListener listener = req.getListener();
                    if (listener != null)
                        listener.postOnFailure(e.getErrorCode(),
                                e.getMessage());
                }
                pendingRequests.clear();
            }
        }
    }

    private void enqueue(int method, String prefix, String url,
                         Map<String, Object> params, XListener listener) {
        synchronized (this) {
            RequestInfo http = new RequestInfo(mContext, method, prefix,
                    url, params);
            executeRequest(http, listener);
        }
    }

    /**
     * 请求发送
     */
    final void executeRequest(final RequestInfo request,
                              final XListener listener) {
        // internalStart runs before the request is queued, so onStart comes before any reply
        // callback.
        listener.internalStart();

        ApiRequest req = new ApiRequest(mContext,
                request, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                // 该接口的返回结果直接回调，不经过ApiResult解析
                if(CommonUtils.getUrlPath(request.url).equals("/8/delcdnbatch")){
                    JsonElement je = JsonParser.parseReader(new StringReader(response.toString()));
                    listener.onSuccess(je);
                }
                else{
                    ApiResult apiResult = (ApiResult) JsonHelper.fromJson(response.toString(), ApiResult.class);
                    Result result = apiResult.getResult();
                    if(result != null){
                        if (200 != result.getCode()) {
                            listener.onFailure(result.getCode(), result.getMessage());
                        } else {
                            listener.onSuccess(apiResult.getData());
                        }
                    }else{
                        listener.onFailure(9002, response.toString());
                    }
                }
                // onFinish follows success or failure on both the response and the error path.
                listener.onFinish();
            }
        }, new Response.ErrorListener() {

            @Override
            public void onErrorResponse(VolleyError error) {
                // An HTTP status, when present, becomes the error code; otherwise the Volley error
                // type picks 9010 for a timeout, 9016 for no connection and 9015 for anything
                // else.
                if(error.networkResponse != null){
                    listener.onFailure(error.networkResponse.statusCode, error.getMessage());
                }else{
                    error.printStackTrace();
                    if(TimeoutError.class.isAssignableFrom(error.getClass())){
                        listener.onFailure(9010, "The network is not normal.(Time out)");
                    }else if(NoConnectionError.class.isAssignableFrom(error.getClass())){
                        listener.onFailure(9016, "The network is not available,please check your network!");
                    }else{
                        listener.onFailure(9015, error.toString());
                    }
                }
                listener.onFinish();
            }

        });
        // The tag lets RequestQueue.cancelAll select these requests as a group.
        req.setTag("BmobVolley");
        // Adding request to request queue
        requestQueue.add(req);
    }

    /**请求网络数据并缓存结果
     * @param type 结果的类型
     * @param listener 结果回调
     * @param isSave 是否缓存结果
     */
    @SuppressWarnings("unchecked")
    public  <T> void queryAndSave(final Type type,final AbsBaseListener listener, final boolean isSave){
        // The result is cached under this query's key, even if another query is set meanwhile.
        final RequestInfo sent = request;
        sendRequest(sent, new XListener(){
            @Override
            public void onSuccess(JsonElement json) {
                // Non-Get listeners expect a reply with a results array; each element is converted
                // back to JSON by Gson and then read as type T.
                if(!(listener instanceof GetListener)){
                    Gson gson = new GsonBuilder().create();
                    String results = json.getAsJsonObject().getAsJsonArray("results").toString();
                    List jsonElements = gson.fromJson(results, List.class);
                    // Only a non-empty results list is saved, so an empty reply writes nothing to
                    // the cache under this key.
                    if(isSave && jsonElements.size()>0){
                        CacheHelper.save(mContext, CacheHelper.getKey(mContext,sent.params), CommonUtils.toCacheValue(results));
                    }
                    List<T> items = new ArrayList<T>();
                    for(int i=0;i<jsonElements.size();i++){
                        T o = gson.fromJson(gson.toJson(jsonElements.get(i)), type);
                        items.add(o);
                    }
                    if(listener instanceof FindListener){
                        ((FindListener<T>)listener).onSuccess(items);
                    }else if(listener instanceof SQLQueryListener){
                        // The count is read only for SQL queries and is 0 when the reply has none.
                        int count = 0;
                        if(json.getAsJsonObject().has("count")){
                            count = json.getAsJsonObject().get("count").getAsInt();
                        }
                        ((SQLQueryListener<T>)listener).done(new BmobQueryResult<T>(items,count),null);
                    }
                }else{
                    Gson gson = new GsonBuilder().create();
                    // Get results cache the whole reply object rather than a results array,
                    // matching how loadFromCache reads them.
                    if(isSave){
                        CacheHelper.save(mContext, CacheHelper.getKey(mContext,sent.params), CommonUtils.toCacheValue(json.toString()));
                    }
                    T o = gson.fromJson(json.toString(), type);
                    ((GetListener<T>)listener).onSuccess(o);
                }
            }
            @Override
            public void onFailure(int errorcode, String error) {
                // A listener of none of the three types gets no failure callback, only onStart and
                // onFinish.
                if(listener instanceof GetListener){
                    ((GetListener<T>)listener).onFailure(errorcode, error);
                }else if(listener instanceof FindListener){
                    ((FindListener<T>)listener).onError(errorcode, error);
                }else if(listener instanceof SQLQueryListener){
                    ((SQLQueryListener<T>)listener).done(null, new BmobException(errorcode, error));
                }
            }
            @Override
            public void onStart() {
                listener.onStart();
            }
            @Override
            public void onFinish() {
                listener.onFinish();
            }
        });
    }

    /**从缓存获取数据
     * @param type 结果的类型
     * @param listener 获取数据后的回调
     * @param cacheTime 缓存时长，即多长时间内缓存有效
     * @return 是否获取到缓存数据
     */
    @SuppressWarnings("unchecked")
    public  <T> boolean loadFromCache(final Type type, AbsBaseListener listener, long cacheTime){
        // The key comes from the current request's params, so the query set through setRequest
        // must match the one used when the data was saved.
        String key = CacheHelper.getKey(mContext,request.params);
        Object json = CacheHelper.load(mContext, key, cacheTime);
        // When CacheHelper.load returns nothing for this key and cacheTime, the listener gets 9009
        // and the method returns false.
        if(json== null){
            if(listener!=null){
                if(listener instanceof GetListener){
                    ((GetListener<T>)listener).onFailure(9009, "No cache data.");
                }else if(listener instanceof FindListener){
                    ((FindListener<T>)listener).onError(9009, "No cache data.");
                }else if(listener instanceof SQLQueryListener){
                    ((SQLQueryListener<T>)listener).done(null, new BmobException(9009, "No cache data."));
                }
            }
            return false;
        }
        if(listener!=null){
            if(!(listener instanceof GetListener)){
                List<T> items = new ArrayList<T>();
                Gson gson = new GsonBuilder().create();
                // List listeners find the results array string in the cache; it is parsed as a
                // List, and each element is converted to T in the same way as in queryAndSave.
                List jsonElements = gson.fromJson(json.toString(), List.class);
                for(int i=0;i<jsonElements.size();i++){
                    T o = gson.fromJson(gson.toJson(jsonElements.get(i)), type);
                    items.add(o);
                }
                // Cached SQL-query results report a count of 0, because only the results array is
                // stored.
                if(listener instanceof FindListener){
                    ((FindListener<T>)listener).onSuccess(items);
                }else if(listener instanceof SQLQueryListener){
                    ((SQLQueryListener<T>)listener).done(new BmobQueryResult<T>(items,0),null);
                }
            }else{
                Gson gson = new GsonBuilder().create();
                T o = gson.fromJson(json.toString(), type);
                ((GetListener<T>)listener).onSuccess(o);
            }
        }
        // True means cached data was found, and the listener, if any, has received it.
        return true;
    }

}
