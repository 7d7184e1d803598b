/*
 * Runs a listener's start and finish hooks on the Android main thread. internalStart and
 * internalFinish call onStart or onFinish directly when already on that thread, and otherwise post
 * them to the main looper, so a call from a worker thread returns before the hook runs. Both hooks
 * do nothing unless overridden.
 */
package cn.bmob.v3.listener;

import android.os.Handler;
import android.os.Looper;

import cn.bmob.v3.internal.util.CommonUtils;

public abstract class AbsBaseListener {
    public void onStart(){}
    public void onFinish(){}
    
    public void internalStart(){
        if(!CommonUtils.isMainThread()){
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                public final void run() {
                    onStart();
                }
            });
        }else{
            onStart();
        }
    }
    public void internalFinish(){
        if(!CommonUtils.isMainThread()){
            //主线程
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                public final void run() {
                    onFinish();
                }
            });
        }else{
            onFinish();
        }
    }
    
}
