/*
 * Stand-in for the backend SDK (cn.bmob.v3), which no registry serves: records the app key and the
 * application context that the SDK's requests use.
 */
package cn.bmob.v3;

import android.content.Context;

import cn.bmob.v3.core.SdkHelper;
import cn.bmob.v3.request.RequestManager;

public class Bmob {
    public static void initialize(Context context, String appKey) {
        SdkHelper.init(context.getApplicationContext(), appKey);
    }

    static final String NO_KEY = "AppKey is Null, Please initialize BmobSDK.";

    /** The request pipeline, or null before initialize gave it a context. */
    static RequestManager manager() {
        return SdkHelper.getContext() == null ? null : RequestManager.getInstance(SdkHelper.getContext());
    }
}
