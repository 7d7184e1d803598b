/*
 * Completes server initialization for RequestManager: on success it marks the state as initialized
 * and flushes the queued requests; on error it fails every queued request with that error.
 */
package cn.bmob.v3.request;

import cn.bmob.v3.exception.BmobException;
import cn.bmob.v3.listener.InternalListener;

final class InitDoneListener extends InternalListener {
    private RequestManager outer;

    InitDoneListener(RequestManager outer) {
        this.outer = outer;
    }

    @Override
    public void done(Object object, BmobException e) {
        if (e == null) {
            RequestManager.state = 1;
            outer.sendPendingRequests();
        } else {
            outer.failPendingRequests(e);
        }
    }
}
