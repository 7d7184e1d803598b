/*
 * Stand-in for the backend SDK (cn.bmob.v3), which no registry serves: a query of one table (the listener's row
 * class) through RequestManager.queryAndSave.
 */
package cn.bmob.v3;

import cn.bmob.v3.core.SdkHelper;
import cn.bmob.v3.listener.AbsBaseListener;
import cn.bmob.v3.listener.FindListener;
import cn.bmob.v3.listener.GetListener;
import cn.bmob.v3.request.RequestInfo;
import cn.bmob.v3.request.RequestManager;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.HashMap;
import java.util.Map;

/**
 * This stub has no where conditions, unlike the SDK's BmobQuery, which adds them with methods such
 * as addWhereEqualTo.
 */
public class BmobQuery<T> {
    private String order = "";
    private int skip;
    private int limit = 100;

    /** A field name, "-" before it for descending. */
    public BmobQuery<T> order(String order) {
        this.order = order;
        return this;
    }

    public BmobQuery<T> setSkip(int skip) {
        this.skip = skip;
        return this;
    }

    public BmobQuery<T> setLimit(int limit) {
        this.limit = limit;
        return this;
    }

    public void findObjects(FindListener<T> listener) {
        Map<String, Object> data = new HashMap<String, Object>();
        data.put("order", order);
        data.put("skip", skip);
        data.put("limit", limit);
        if (!query("/8/find", data, listener)) {
            listener.onError(9001, Bmob.NO_KEY);
        }
    }

    /** One row by its objectId. */
    public void getObject(String objectId, GetListener<T> listener) {
        Map<String, Object> data = new HashMap<String, Object>();
        data.put("objectId", objectId);
        if (!query("/8/get", data, listener)) {
            listener.onFailure(9001, Bmob.NO_KEY);
        }
    }

    private boolean query(String path, Map<String, Object> data, AbsBaseListener listener) {
        RequestManager requests = Bmob.manager();
        if (requests == null) {
            return false;
        }
        Class<?> row = rowClass(listener.getClass());
        data.put("c", row.getSimpleName());
        synchronized (requests) {
            requests.setRequest(new RequestInfo(SdkHelper.getContext(), 1, "api", path, data));
            requests.queryAndSave(row, listener, false);
        }
        return true;
    }

    /** The T of the listener's class, which extends FindListener<T> or GetListener<T>. */
    private static Class<?> rowClass(Class<?> cls) {
        Type type = cls.getGenericSuperclass();
        while (!(type instanceof ParameterizedType)) {
            cls = cls.getSuperclass();
            type = cls.getGenericSuperclass();
        }
        return (Class<?>) ((ParameterizedType) type).getActualTypeArguments()[0];
    }
}
