/*
 * Stand-in for the backend SDK (cn.bmob.v3), which no registry serves: a row of a table. The table is the
 * class's name and the columns are its fields; save() sends it through RequestManager.
 */
package cn.bmob.v3;

import cn.bmob.v3.core.SdkHelper;
import cn.bmob.v3.exception.BmobException;
import cn.bmob.v3.listener.SaveListener;
import cn.bmob.v3.listener.XListener;
import cn.bmob.v3.request.RequestInfo;
import cn.bmob.v3.request.RequestManager;

import com.google.gson.Gson;
import com.google.gson.JsonElement;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class BmobObject {
    private String objectId;
    private String createdAt;
    private String updatedAt;

    /**
     * No getUpdatedAt, update or delete here, though the SDK's BmobObject has all three; save sets
     * updatedAt, but nothing can read it.
     */
    public String getObjectId() {
        return objectId;
    }

    public void setObjectId(String objectId) {
        this.objectId = objectId;
    }

    public String getCreatedAt() {
        return createdAt;
    }

    public void save(final SaveListener<String> listener) {
        RequestManager requests = Bmob.manager();
        if (requests == null) {
            listener.done(null, new BmobException(9001, Bmob.NO_KEY));
            return;
        }
        Map<String, Object> data = new HashMap<String, Object>();
        data.put("c", getClass().getSimpleName());
        try {
            data.put("data", new JSONObject(new Gson().toJson(this)));
        } catch (Exception e) {
            listener.done(null, new BmobException(e));
            return;
        }
        requests.sendRequest(new RequestInfo(SdkHelper.getContext(), 1, "api", "/8/create", data), new XListener() {
            @Override
            public void onSuccess(JsonElement reply) {
                objectId = reply.getAsJsonObject().get("objectId").getAsString();
                createdAt = reply.getAsJsonObject().get("createdAt").getAsString();
                updatedAt = createdAt;
                listener.done(objectId, null);
            }

            @Override
            public void onFailure(int code, String msg) {
                listener.done(null, new BmobException(code, msg));
            }
        });
    }
}
