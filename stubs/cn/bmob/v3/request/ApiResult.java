/*
 * Stand-in for the backend SDK (cn.bmob.v3), which no registry serves: a reply: {"result":{code,message},"data":…}.
 */
package cn.bmob.v3.request;

import com.google.gson.JsonElement;

final class ApiResult {
    private Result result;
    private JsonElement data;

    Result getResult() {
        return result;
    }

    JsonElement getData() {
        return data;
    }
}
