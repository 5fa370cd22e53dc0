/*
 * Media view click listener for an express ad instance. It reports the click to the adapter with
 * the instance's campaign and ignores the click data passed in.
 */
package com.valretix.room_mobvista.platform.nativead;

import com.valretix.platform.nativead.express.OnMediaViewClickListener;

class ExpressMintegralMediaClickListener implements OnMediaViewClickListener {

    final ExpressMintegralNativeAdInstance instance;
    final ExpressMintegralNativeAdAdapter adapter;

    ExpressMintegralMediaClickListener(ExpressMintegralNativeAdInstance instance, ExpressMintegralNativeAdAdapter adapter) {
        this.instance = instance;
        this.adapter = adapter;
    }

    @Override
    public void onClick(Object data) {
        // With a null adapter the click is dropped.
        if (adapter != null) {
            adapter.onNativeAdMediaViewClick(instance.campaign);
        }
    }
}
