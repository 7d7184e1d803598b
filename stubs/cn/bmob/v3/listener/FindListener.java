/*
 * Stand-in for the backend SDK (cn.bmob.v3), which no registry serves: the rows of a query, or the error.
 */
package cn.bmob.v3.listener;

import cn.bmob.v3.exception.BmobException;

import java.util.List;

public abstract class FindListener<T> extends AbsBaseListener {
    public void done(List<T> list, BmobException e) {
    }

    public void onSuccess(List<T> list) {
        done(list, null);
    }

    public void onError(int code, String msg) {
        done(null, new BmobException(code, msg));
    }
}
