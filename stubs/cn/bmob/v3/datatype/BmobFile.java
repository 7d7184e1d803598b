/*
 * Stand-in for the backend SDK (cn.bmob.v3), which no registry serves: a file stored on the server; uploadblock
 * sends it through RequestManager to the file address that init gave and keeps its url.
 */
package cn.bmob.v3.datatype;

import android.net.Uri;

import cn.bmob.v3.core.SdkHelper;
import cn.bmob.v3.exception.BmobException;
import cn.bmob.v3.listener.UploadFileListener;
import cn.bmob.v3.listener.XListener;
import cn.bmob.v3.request.RequestInfo;
import cn.bmob.v3.request.RequestManager;

import com.google.gson.JsonElement;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

/**
 * Only upload exists here; the SDK's BmobFile also offers getFileUrl, getFilename and download.
 */
public class BmobFile {
    private String filename;
    private String url;
    private transient File file;

    public BmobFile() {
    }

    public BmobFile(File file) {
        this.file = file;
        this.filename = file.getName();
    }

    public String getUrl() {
        return url;
    }

    public void uploadblock(final UploadFileListener listener) {
        if (SdkHelper.getContext() == null) {
            listener.done(new BmobException(9001, "AppKey is Null, Please initialize BmobSDK."));
            return;
        }
        Map<String, Object> data = new HashMap<String, Object>();
        data.put("file", file);
        RequestInfo upload = new RequestInfo(SdkHelper.getContext(), 1, "file", "/8/files/" + Uri.encode(filename), data);
        RequestManager.getInstance(SdkHelper.getContext()).sendRequest(upload, new XListener() {
            @Override
            public void onStart() {
                listener.onProgress(0);
            }

            @Override
            public void onSuccess(JsonElement reply) {
                url = reply.getAsJsonObject().get("url").getAsString();
                listener.onProgress(100);
                listener.done(null);
            }

            @Override
            public void onFailure(int code, String msg) {
                listener.done(new BmobException(code, msg));
            }
        });
    }
}
