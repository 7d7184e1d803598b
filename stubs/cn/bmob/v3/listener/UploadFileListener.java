/*
 * Stand-in for the backend SDK (cn.bmob.v3), which no registry serves: a file upload's progress and end.
 */
package cn.bmob.v3.listener;

import cn.bmob.v3.exception.BmobException;

public abstract class UploadFileListener extends AbsBaseListener {
    public abstract void done(BmobException e);

    public void onProgress(Integer value) {
    }
}
