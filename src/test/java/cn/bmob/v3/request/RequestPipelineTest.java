/*
 * Robolectric tests of the request pipeline against a local HttpServer that records each requested
 * path and replies from the replies map. setUp points SdkHelper at that server through a system
 * property, resets Backend and initialises the SDK. Each test therefore starts with the secret and
 * init exchange still to be done. The tests check callback texts and codes, the order of requests
 * on the wire, RequestManager.state, the query cache and file download.
 */
package cn.bmob.v3.request;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import cn.bmob.v3.core.SdkHelper;
import cn.bmob.v3.listener.DownloadFileListener;
import cn.bmob.v3.listener.FindListener;
import cn.bmob.v3.listener.XListener;
import cn.bmob.v3.server.BmobServer;

import com.google.gson.JsonElement;
import com.sun.net.httpserver.HttpServer;
import com.zallenix.icesnow.Backend;
import com.zallenix.icesnow.sql.addNei;

import java.io.File;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class RequestPipelineTest {

    private Context app;
    private HttpServer scripted;
    /**
     * Synchronized because the server's handler thread adds paths while the test thread reads
     * them.
     */
    private final List<String> paths = Collections.synchronizedList(new ArrayList<>());
    /** Reply bodies for the scripted server's calls by path; secret and init answer as a server would. */
    private final Map<String, String> replies = new HashMap<>();

    @Before
    public void setUp() throws Exception {
        app = RuntimeEnvironment.getApplication();
        // Port 0 lets the system choose a free port, which the next line reads back to build base.
        scripted = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        String base = "http://127.0.0.1:" + scripted.getAddress().getPort();
        replies.put("/8/secret", "{\"result\":{\"code\":200,\"message\":\"ok\"},\"data\":{\"secretKey\":\"k\"}}");
        // The init reply points both the api and file hosts back at this server, so every later
        // call is answered from replies too.
        replies.put("/8/init", "{\"result\":{\"code\":200,\"message\":\"ok\"},\"data\":{\"api\":\"" + base + "\",\"file\":\"" + base + "\",\"timestamp\":1}}");
        scripted.createContext("/", ex -> {
            paths.add(ex.getRequestURI().getPath());
            // Any path without a scripted reply gets {} with status 200.
            byte[] body = replies.getOrDefault(ex.getRequestURI().getPath(), "{}").getBytes(StandardCharsets.UTF_8);
            ex.sendResponseHeaders(200, body.length);
            ex.getResponseBody().write(body);
            ex.close();
        });
        scripted.start();
        // The property is set before Backend.reset and SdkHelper.init run.
        System.setProperty(SdkHelper.SERVER_PROPERTY, base);
        Backend.reset();
        SdkHelper.init(app, "test-key");
    }

    @After
    public void tearDown() {
        scripted.stop(0);
    }

    /** Records what reaches an XListener. */
    static class Recorder extends XListener {
        final List<String> got = Collections.synchronizedList(new ArrayList<>());

        @Override
        public void onSuccess(JsonElement data) {
            // Successes are recorded as ok plus the data element's JSON, and failures as code and
            // message, so whole outcomes compare as strings.
            got.add("ok " + data);
        }

        @Override
        public void onFailure(int code, String msg) {
            got.add(code + " " + msg);
        }
    }

    private RequestInfo call(String path) {
        // All calls share type 1, the api host and an empty parameter map; only the path varies.
        return new RequestInfo(app, 1, "api", path, new HashMap<>());
    }

    @Test
    public void withoutAnAppKeyItFailsWith9001AndSendsNothing() throws Exception {
        // This re-initialises the SDK with a null key after setUp has used a real one.
        SdkHelper.init(app, null);
        Recorder r = new Recorder();
        RequestManager.getInstance(app).sendRequest(call("/8/x"), r);
        assertTrue(Backend.await(() -> !r.got.isEmpty()));
        assertEquals("9001 AppKey is Null, Please initialize BmobSDK.", r.got.get(0));
        // The pause gives a request that should not exist time to reach the server before paths is
        // checked.
        Thread.sleep(200);
        assertTrue(paths.isEmpty());
    }

    @Test
    public void requestsMadeBeforeInitAreQueuedAndAllSentOnceItIsDone() throws Exception {
        // Three calls are sent right after init, before secret and init have been answered.
        replies.put("/8/a", "{\"result\":{\"code\":200,\"message\":\"ok\"},\"data\":{\"n\":1}}");
        Recorder r = new Recorder();
        RequestManager rm = RequestManager.getInstance(app);
        rm.sendRequest(call("/8/a"), r);
        rm.sendRequest(call("/8/a"), r);
        rm.sendRequest(call("/8/a"), r);
        assertTrue(Backend.await(() -> r.got.size() == 3));
        assertEquals(List.of("ok {\"n\":1}", "ok {\"n\":1}", "ok {\"n\":1}"), r.got);
        // The expected order shows secret and init going out once, and the three queued calls only
        // afterwards, each getting the same data.
        assertEquals(List.of("/8/secret", "/8/init", "/8/a", "/8/a", "/8/a"), paths);
        // state is 1 after init finishes; the no-server test expects 0 when init cannot connect.
        assertEquals(1, RequestManager.state);
    }

    @Test
    public void aResultCodeOtherThan200OrNoResultFailsTheListener() throws Exception {
        // refused carries its own code and message, while bare has no result object at all.
        replies.put("/8/refused", "{\"result\":{\"code\":401,\"message\":\"unauthorized\"}}");
        replies.put("/8/bare", "{\"data\":{}}");
        Recorder refused = new Recorder();
        Recorder bare = new Recorder();
        RequestManager.getInstance(app).sendRequest(call("/8/refused"), refused);
        RequestManager.getInstance(app).sendRequest(call("/8/bare"), bare);
        assertTrue(Backend.await(() -> refused.got.size() + bare.got.size() == 2));
        assertEquals("401 unauthorized", refused.got.get(0));
        // Without a result object, the listener gets 9002 with the whole raw reply as the message.
        assertEquals("9002 {\"data\":{}}", bare.got.get(0));
    }

    @Test
    public void noServerFailsWithTheNoConnectionCode() throws Exception {
        int closed;
        // Binding and then closing the socket yields a port with nothing listening on it.
        try (ServerSocket s = new ServerSocket(0)) {
            closed = s.getLocalPort();
        }
        // The property is changed after setUp's init, and the test still expects it to apply to
        // this request.
        System.setProperty(SdkHelper.SERVER_PROPERTY, "http://127.0.0.1:" + closed);
        Recorder r = new Recorder();
        RequestManager.getInstance(app).sendRequest(call("/8/a"), r);
        assertTrue(Backend.await(() -> !r.got.isEmpty()));
        // Only the code is pinned; the message after it is left free and is shown if the check
        // fails.
        assertTrue(r.got.get(0), r.got.get(0).startsWith("9016 "));
        assertEquals(0, RequestManager.state);
    }

    /** Collects a FindListener's rows or error code. */
    static class Rows extends FindListener<addNei> {
        List<addNei> rows;
        int code;

        @Override
        public void onSuccess(List<addNei> list) {
            rows = list;
        }

        @Override
        public void onError(int code, String msg) {
            this.code = code;
        }
    }

    @Test
    public void savedQueryResultsLoadBackFromTheCache() throws Exception {
        replies.put("/8/find", "{\"result\":{\"code\":200,\"message\":\"ok\"},\"data\":{\"results\":"
                + "[{\"objectId\":\"a1\",\"address\":\"one\",\"zan\":3},{\"objectId\":\"b2\",\"address\":\"two\"}],\"count\":2}}");
        RequestManager rm = RequestManager.getInstance(app);
        Map<String, Object> data = new HashMap<>();
        // The query names the addNei table under c; that parameter sets this cached result apart
        // from the addSchool one below.
        data.put("c", "addNei");
        rm.setRequest(new RequestInfo(app, 1, "api", "/8/find", data));
        Rows empty = new Rows();
        // Nothing has been saved yet, so loading fails and onError gets 9009.
        assertFalse(rm.loadFromCache(addNei.class, empty, 60_000));
        assertEquals(9009, empty.code);

        Rows fetched = new Rows();
        // The request is kept so the cache can be looked up under this exact request later.
        RequestInfo first = rm.request;
        rm.queryAndSave(addNei.class, fetched, true);
        Map<String, Object> next = new HashMap<>();
        next.put("c", "addSchool");
        // The request is switched before the reply arrives; the save must still be stored under
        // first, as the lookup with first below shows.
        rm.setRequest(new RequestInfo(app, 1, "api", "/8/find", next));
        assertTrue(Backend.await(() -> fetched.rows != null));
        // Nothing is cached under the addSchool request, which differs only in its parameters, so
        // the cache key depends on them.
        assertFalse(rm.loadFromCache(addNei.class, new Rows(), 60_000));
        rm.setRequest(first);
        Rows cached = new Rows();
        assertTrue(rm.loadFromCache(addNei.class, cached, 60_000));
        assertEquals(2, cached.rows.size());
        // The cached rows come back as addNei objects with their columns filled, a1 with address
        // one and zan 3, and both objectIds in their original order.
        assertEquals("one", cached.rows.get(0).getAddress());
        assertEquals(Integer.valueOf(3), cached.rows.get(0).getzan());
        assertEquals(fetched.rows.get(1).getObjectId(), cached.rows.get(1).getObjectId());
    }

    @Test
    public void downloadTaskWritesTheServedFileAndReportsProgressTo100() throws Exception {
        // This test uses Backend's server instead of the scripted one, and stops it in finally
        // even when an assertion fails.
        BmobServer server = Backend.start();
        try {
            SdkHelper.init(app, "test-key");
            File src = new File(app.getCacheDir(), "pic.bin");
            byte[] bytes = new byte[5000];
            // The bytes run 0, 1, 2 and so on, wrapping every 256, so any shifted or missing chunk
            // breaks the comparison.
            for (int k = 0; k < bytes.length; k++) bytes[k] = (byte) k;
            Files.write(src.toPath(), bytes);
            cn.bmob.v3.datatype.BmobFile uploaded = new cn.bmob.v3.datatype.BmobFile(src);
            List<Object> up = new ArrayList<>();
            uploaded.uploadblock(new cn.bmob.v3.listener.UploadFileListener() {
                @Override
                public void done(cn.bmob.v3.exception.BmobException e) {
                    up.add(e == null ? "done" : e);
                }
            });
            assertTrue(Backend.await(() -> !up.isEmpty()));
            assertEquals("done", up.get(0));

            File dest = new File(app.getFilesDir(), "down/pic.bin");
            List<Integer> progress = new ArrayList<>();
            List<String> result = new ArrayList<>();
            new DownloadTask(app, uploaded.getUrl(), dest, new DownloadFileListener() {
                @Override
                public void onSuccess(String path) {
                    result.add(path);
                }

                @Override
                public void onFailure(int code, String msg) {
                    result.add(code + " " + msg);
                }

                @Override
                public void onProgress(int percent, long total) {
                    progress.add(percent);
                }
            }).execute();
            assertTrue(Backend.await(() -> !result.isEmpty()));
            assertEquals(dest.getAbsolutePath(), result.get(0));
            assertTrue(java.util.Arrays.equals(bytes, Files.readAllBytes(dest.toPath())));
            // The last progress report must be 100, and there must be more than one report, so
            // progress is reported at least once before completion.
            assertEquals(Integer.valueOf(100), progress.get(progress.size() - 1));
            assertTrue(progress.size() > 1);
        } finally {
            server.stop();
        }
    }
}
