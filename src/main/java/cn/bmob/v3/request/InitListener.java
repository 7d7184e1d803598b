/*
 * Handles the server-info reply fetched during RequestManager initialization. onSuccess reads
 * optional fields from the JSON and persists timestamps, the clock offset and the endpoint
 * strings. It also sets RequestManager.upyunVersion and reports isUp to the wrapped
 * InternalListener. Any parsing or storage exception, and any request failure, reaches that same
 * listener as a BmobException instead.
 */
package cn.bmob.v3.request;

import cn.bmob.v3.core.KeyValueStore;
import cn.bmob.v3.core.SdkHelper;
import cn.bmob.v3.exception.BmobException;
import cn.bmob.v3.listener.InternalListener;
import cn.bmob.v3.listener.XListener;

import com.google.gson.JsonElement;

import org.json.JSONObject;

/**
 * 初始化服务器信息的回调
 */
final class InitListener extends XListener{
    private RequestManager from;
    private final InternalListener listener;

    InitListener(RequestManager from, InternalListener listener){
        this.from = from;
        this.listener = listener;
    }

    public void onSuccess(JsonElement object) {

        try{
            JSONObject json = new JSONObject(object.toString());
            String api = "";
            String file = "";
            String push = "";
            String io = "";
            long timestamp = 0;
            int upyunVer = 0;
            boolean isUp = false;
            // Each key is optional; a missing one keeps its default of empty string, 0 or false.
            if(json.has("api")){
                api = json.getString("api");
            }
            if(json.has("file")){
                file = json.getString("file");
            }
            if(json.has("push")){
                push = json.getString("push");
            }
            if(json.has("io")){
                io = json.getString("io");
            }
            if(json.has("timestamp")){
                timestamp = json.getLong("timestamp");
            }
            if(json.has("upyunVer")){
                upyunVer = json.getInt("upyunVer");
            }
            if(json.has("isUp")){
                isUp = json.getBoolean("isUp");
            }
            ServerInfo bean = new ServerInfo(api,file,push,io,"",timestamp,isUp,upyunVer);
            //存储到sp中
            SdkHelper.saveLong(0,bean.getTimestamp());
            KeyValueStore kv = new KeyValueStore(from.mContext);
            // Old values are removed before the new ones are written, so any of the four endpoint
            // keys the reply omits is stored as an empty string; upyunVer is removed here and kept
            // only in RequestManager.upyunVersion.
            kv.remove(new String[]{"api","file","io","push","upyunVer"});
            kv.put("api",bean.getApi());
            kv.put("file",bean.getFile());
            kv.put("push",bean.getPush());
            kv.put("io",bean.getIo());
            RequestManager.upyunVersion = bean.getUpyunVer();
            long now = System.currentTimeMillis()/1000;
            SdkHelper.saveLong(1, now);
            //存储时间偏移到sp中
            int offset = (int)(now - bean.getTimestamp());
            SdkHelper.saveLong(3, offset);
            BmobNative.saveInterval(String.valueOf(offset));
            //通知调用方
            listener.internalDone(Boolean.valueOf(bean.isUp()), null);
        }catch (Exception e){
            listener.internalDone(null, new BmobException(e));
        }
    }

    public void onFailure(int errCode, String errMsg) {
        listener.internalDone(new BmobException(errCode, errMsg));
    }
}
