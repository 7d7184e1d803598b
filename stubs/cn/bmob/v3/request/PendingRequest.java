/*
 * Stand-in for the backend SDK (cn.bmob.v3), which no registry serves: a request waiting for init.
 */
package cn.bmob.v3.request;

import cn.bmob.v3.listener.XListener;

final class PendingRequest {
    private final RequestInfo request;
    private final XListener listener;

    PendingRequest(RequestInfo request, XListener listener) {
        this.request = request;
        this.listener = listener;
    }

    RequestInfo getRequest() {
        return request;
    }

    XListener getListener() {
        return listener;
    }
}
