/*
 * Stand-in for the backend SDK (cn.bmob.v3), which no registry serves: the result of a save (the new objectId).
 */
package cn.bmob.v3.listener;

import cn.bmob.v3.exception.BmobException;

public abstract class SaveListener<T> extends AbsBaseListener {
    public abstract void done(T result, BmobException e);
}
