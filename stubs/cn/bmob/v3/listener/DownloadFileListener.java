/*
 * Stand-in for the backend SDK (cn.bmob.v3), which no registry serves: a file download's progress and end.
 */
package cn.bmob.v3.listener;

public abstract class DownloadFileListener extends AbsBaseListener {
    public abstract void onSuccess(String savePath);

    public abstract void onFailure(int code, String msg);

    public void onProgress(int percent, long total) {
    }
}
