/*
 * Stand-in for the backend SDK (cn.bmob.v3), which no registry serves: the result of an SQL query.
 */
package cn.bmob.v3.listener;

import cn.bmob.v3.datatype.BmobQueryResult;
import cn.bmob.v3.exception.BmobException;

public abstract class SQLQueryListener<T> extends AbsBaseListener {
    public abstract void done(BmobQueryResult<T> result, BmobException e);
}
