/*
 * Stand-in for the backend SDK (cn.bmob.v3), which no registry serves: the listener of one request to
 * the server, given the reply's data.
 */
package cn.bmob.v3.listener;

import android.os.Handler;
import android.os.Looper;

import com.google.gson.JsonElement;

public abstract class XListener extends AbsBaseListener {
    public abstract void onSuccess(JsonElement data);

    public abstract void onFailure(int code, String msg);

    /** onFailure on the main thread. */
    public void postOnFailure(final int code, final String msg) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            public void run() {
                onFailure(code, msg);
            }
        });
    }
}
