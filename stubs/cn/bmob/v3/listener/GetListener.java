/*
 * Stand-in for the backend SDK (cn.bmob.v3), which no registry serves: one row read by its objectId.
 */
package cn.bmob.v3.listener;

public abstract class GetListener<T> extends AbsBaseListener {
    public abstract void onSuccess(T object);

    public abstract void onFailure(int code, String msg);
}
