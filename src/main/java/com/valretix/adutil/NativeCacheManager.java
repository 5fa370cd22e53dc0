/*
 * Process-wide map from our block id to a NativeAdBean. Both methods synchronize on the singleton,
 * so puts and gets from different threads see each other's writes.
 */
package com.valretix.adutil;

import com.valretix.adutil.parser.NativeAdBean;

import java.util.HashMap;
import java.util.Map;

/**
 * The "Native" channels' loaded material, one bean per our block id; a later put replaces it.
 */
public class NativeCacheManager {

    private static final NativeCacheManager sInstance = new NativeCacheManager();

    private final Map<String, NativeAdBean> mBeans = new HashMap<>();

    public static NativeCacheManager getInstance() {
        return sInstance;
    }

    /**
     * A null bean is stored as given, and getNativeBean then returns null just as for an unknown
     * id.
     */
    public synchronized void putNativeBean(String ourBlockId, NativeAdBean bean) {
        mBeans.put(ourBlockId, bean);
    }

    /** The block's bean, or null. */
    public synchronized NativeAdBean getNativeBean(String ourBlockId) {
        return mBeans.get(ourBlockId);
    }
}
