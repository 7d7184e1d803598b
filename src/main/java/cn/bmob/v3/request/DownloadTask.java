/*
 * Downloads one URL to a local file on a background thread and reports progress and the outcome to
 * a DownloadFileListener. The constructor prepares the target path. onPreExecute takes a partial
 * wake lock and signals start. doInBackground streams the response body into the file and
 * publishes byte counts. onPostExecute releases the lock, reports success with the file path or
 * failure with a code and message, and then signals finish. The wake lock field links the pre- and
 * post-execute steps.
 */
package cn.bmob.v3.request;

import android.content.Context;
import android.os.AsyncTask;
import android.os.PowerManager;

import cn.bmob.v3.exception.BmobException;
import cn.bmob.v3.internal.http.HttpHelper;
import cn.bmob.v3.internal.util.CommonUtils;
import cn.bmob.v3.listener.DownloadFileListener;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

import okhttp3.Response;

/**
 * 下载文件到本地的任务
 */
public final class DownloadTask extends AsyncTask<Object, Object, BmobException> {

    private HttpHelper httpClient;

    private Context context;

    private DownloadFileListener listener;

    private String url;

    private File file;

    private PowerManager.WakeLock wakeLock;

    public DownloadTask(Context context, String url, File file, DownloadFileListener listener) {
        this.context = context;
        this.httpClient = new HttpHelper();
        this.url = url;
        this.listener = listener;
        this.file = file;
        // Parent directories are made and any old file is removed up front, so the later length
        // check counts only bytes written by this download.
        CommonUtils.createDirs(file.getParentFile());
        if(file.exists()){
            file.delete();
        }
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
        PowerManager pm = (PowerManager) context.getSystemService(Context.POWER_SERVICE);
        // A partial wake lock keeps the CPU running while the screen may turn off; onPostExecute
        // releases it.
        wakeLock = pm.newWakeLock(PowerManager.PARTIAL_WAKE_LOCK, this.getClass().getName());
        wakeLock.acquire();
        if (listener != null) {
            listener.internalStart();
        }
    }

    @Override
    protected BmobException doInBackground(Object... arg0) {

        return doDownload();
    }

    /**
     * 在当前线程中下载url对应的文件
     *
     * @return 失败时的异常，成功时为null
     */
    private BmobException doDownload() {
        BmobException e = null;
        try {
            Response response = httpClient.get(url);
            // The declared length is read before streaming; contentLength is -1 when the server
            // gives no length.
            long count = response.body().contentLength();
            writeResponseToFile(response);
            // Worked cases: declared 2048 with 2048 bytes written gives success; declared 2048
            // with 1500 written gives an error; declared -1 leaves e null, so a download of
            // unknown length counts as success whatever its size.
            if (count == file.length()) {
                //成功
                e = null;
            } else if (count != -1) {
                // Fewer bytes arrived than the declared length, so the file is incomplete.
                e = new BmobException(9015, "Download incomplete: " + file.length() + " of " + count + " bytes.");
            }
        } catch (IOException e1) {
            e1.printStackTrace();
            e = new BmobException(9015, e1.getMessage());
        } catch (BmobException e1) {
            // A BmobException thrown by httpClient.get is passed on with its own code instead of
            // being rewrapped.
            e = e1;
            e1.printStackTrace();
        }
        return e;
    }

    private String writeResponseToFile(Response response) throws IOException {
        InputStream inputStream = null;
        byte[] data = new byte[1024];
        long total = 0;
        int count = 0;
        FileOutputStream fileOutputStream = null;
        try {
            inputStream = response.body().byteStream();
            long length =  response.body().contentLength();
            CommonUtils.createDirs(file.getParentFile());
            fileOutputStream = new FileOutputStream(file);
            // The body is read in 1024-byte chunks; after each chunk the running total and the
            // declared length are published, and AsyncTask delivers them to onProgressUpdate on
            // the main thread.
            while ((count = inputStream.read(data)) != -1) {
                total += count;
                fileOutputStream.write(data, 0, count);
                if (listener != null) {
                    this.publishProgress(total, length);
                }
            }

            fileOutputStream.flush();
            return file.getAbsolutePath();
        } finally {
            // Both streams are closed in finally even when a read or write throws; close errors
            // are dropped so they do not replace the original exception.
            if (inputStream != null) {
                try {
                    inputStream.close();
                } catch (IOException ignored) {
                }
            }

            if (fileOutputStream != null) {
                try {
                    fileOutputStream.close();
                } catch (IOException ignored) {
                }
            }
        }

    }

    @Override
    protected void onPostExecute(BmobException e) {
        super.onPostExecute(e);
        // The lock is released before any callback, so a listener that throws cannot leave it
        // held.
        wakeLock.release();
        if (e == null) {
            if (listener != null)
                listener.onSuccess(file.getAbsolutePath());
        } else {
            if (listener != null)
                listener.onFailure(e.getErrorCode(), e.getMessage());
        }
        if (listener != null)
            listener.internalFinish();
    }

    @Override
    protected void onProgressUpdate(Object... values) {
        super.onProgressUpdate(values);
        // An unknown total (-1) reports no progress.
        if (listener != null && values != null && values.length >= 2 && (Long) values[1] > 0) {
            long currentSize = (Long)values[0];
            long totalSize = (Long)values[1];
            // Example: 512 of 2048 bytes gives 512*100.0/2048 = 25.0, cast to 25.
            int percent = (int)(currentSize*100.0f/totalSize);
            listener.onProgress(percent,totalSize);
        }
    }

}
