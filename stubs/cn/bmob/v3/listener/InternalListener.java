/*
 * Stand-in for the backend SDK (cn.bmob.v3), which no registry serves: the SDK's own completion callback.
 */
package cn.bmob.v3.listener;

import cn.bmob.v3.exception.BmobException;

public abstract class InternalListener {
    public abstract void done(Object object, BmobException e);

    public void internalDone(Object object, BmobException e) {
        done(object, e);
    }

    public void internalDone(BmobException e) {
        done(null, e);
    }
}
