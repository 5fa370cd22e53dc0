/*
 * Fixes the template base's ad type to NativeData and adds nothing else. Loading, status,
 * reporting and event forwarding all come from the parent.
 */
package com.valretix.platform.nativead;

import com.valretix.ads.api.NativeData;
import com.valretix.core.config.SupplierBlockInfo;

/**
 * Base of the self-rendered native (NativeV2) channels: a platform like the template one whose
 * ads are NativeData (AbstractNativeData, each made with the platform as its event listener).
 */
public abstract class AbstractFixedNativePlatform extends AbstractExpressNativePlatform<NativeData> {

    public AbstractFixedNativePlatform(SupplierBlockInfo supplierBlockInfo) {
        super(supplierBlockInfo);
    }
}
