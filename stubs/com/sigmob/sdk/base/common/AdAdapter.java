/*
 * Stand-in, not part of the product: part of the Sigmob SDK internals that com.sigmob.sdk.drift
 * calls, with only the members it calls.
 */
package com.sigmob.sdk.base.common;

import com.sigmob.sdk.base.models.BaseAdUnit;

public interface AdAdapter {

    interface Listener {
        void onLoadStart(BaseAdUnit adUnit);

        void onLoadSuccess(BaseAdUnit adUnit);

        void onLoadFailed(BaseAdUnit adUnit, String message);

        void onAdStart(BaseAdUnit adUnit);

        void onAdClick(BaseAdUnit adUnit);

        void onAdClose(BaseAdUnit adUnit);
    }
}
