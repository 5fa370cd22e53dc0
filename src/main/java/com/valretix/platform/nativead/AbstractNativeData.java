/*
 * Serves as the base for native ad data and delivers interaction callbacks on the main thread.
 * Each static call*Callback helper wraps the callback in a task and hands it to runOnUiThread.
 * That method runs the task inline when already on the main thread and otherwise posts it to a
 * shared main-looper Handler. It also unwraps a third-party native container: when the first child
 * of a render group is exactly that container class, the container's first child is moved up into
 * the group.
 */
package com.valretix.platform.nativead;

import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

import com.valretix.ads.api.AdError;
import com.valretix.ads.api.NativeData;
import com.valretix.common.utils.LogUtil;
import com.valretix.openapi.MGNativeAd;

public abstract class AbstractNativeData implements NativeData {
    /**
     * The Handler is static, so every subclass posts to the same main-thread queue.
     */
    private static Handler mMainHandler = new Handler(Looper.getMainLooper());
    MGNativeAd.NativeAdInteractCallback mInteractListener;

    public void setInteractListener(MGNativeAd.NativeAdInteractCallback interactListener) {
        mInteractListener = interactListener;
    }

    protected static void runOnUiThread(Runnable r) {
        // On the main thread the task runs at once, before this method returns. From other threads
        // it is queued and runs on a later main-loop turn.
        if (Looper.myLooper() == Looper.getMainLooper()) {
            r.run();
        } else {
            mMainHandler.post(r);
        }
    }

    public static void callClickAdCallback(final MGNativeAd.NativeAdInteractCallback cb) {
        runOnUiThread(new ClickAdCallbackTask(cb));
    }

    public static void callShowAdCallback(final MGNativeAd.NativeAdInteractCallback cb) {
        runOnUiThread(new ShowAdCallbackTask(cb));
    }

    public static void callErrorCallback(final MGNativeAd.NativeAdInteractCallback cb,
                                         final AdError error) {
        runOnUiThread(new ErrorCallbackTask(cb, error));
    }


    private static final String CLASS_NAME_GDT_AD_CONTAINER = "com.qq.e.ads.nativ.widget.NativeAdContainer";

    /**
     * 判断当前传入的view是否是广点通的容器布局
     *
     * @param child view
     * @return 是返回true，否则返回false
     */
    protected static boolean isGDTADContainer(View child) {
        Class clazz = null;
        try {
            // The class lookup runs on every call. When the class is absent, the stack trace is
            // printed and the check returns false.
            clazz = Class.forName(CLASS_NAME_GDT_AD_CONTAINER);
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
        }
        // The exact class must match through equals, so a subclass of the container does not
        // count. A null child also returns false.
        return clazz != null && null != child && clazz.equals(child.getClass());
    }

    /**
     * 判断当前广点通的广告容器，将子布局提取到外层
     *
     * @param vGroup 渲染的布局容器
     */
    protected static boolean checkRemoveGDTView(ViewGroup vGroup) {
        try {
            // 判断当前子view是否是NativeAdContainer，是的话需要移除错误的view中child
            View child = vGroup.getChildAt(0);
            if (isGDTADContainer(child)){
                LogUtil.d("子视图是GDTADContainer, 需要移除...");
                // Only the container's first child is kept, and any other children are dropped by
                // removeAllViews. A container with no children makes addView fail, and the catch
                // returns false.
                View childView = ((ViewGroup) child).getChildAt(0);
                ((ViewGroup) child).removeAllViews();
                vGroup.removeAllViews();
                vGroup.addView(childView);
            }
            // true means no exception was thrown, whether or not anything was moved.
            return true;
        } catch (Throwable e){
           // 抛出任何异常都返回false
            e.printStackTrace();
            return false;
        }
    }
}
