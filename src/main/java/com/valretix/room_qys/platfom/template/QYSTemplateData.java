/*
 * Thin adapter that forwards rendering, the interaction listener and the view lookup to the
 * QYSTemplate it wraps, keeping no state of its own.
 */
package com.valretix.room_qys.platfom.template;

import android.view.View;

import com.valretix.ads.api.ExpressNativeAdData;
import com.valretix.openapi.MGExpressAd;

/**
 * The one template ad a QYS load gives; the template itself renders and reports it.
 */
class QYSTemplateData implements ExpressNativeAdData {

    private final QYSTemplate template;

    QYSTemplateData(QYSTemplate template) {
        this.template = template;
    }

    @Override
    public void render() {
        template.onRender();
    }

    @Override
    public void setNativeAdInteractionListener(MGExpressAd.ExpressAdInteractCallback callback) {
        template.setInteractListener(callback);
    }

    @Override
    public void destroy() {
    }

    @Override
    public int getAdPatternType() {
        // Always 0, the same pattern type for every QYS template ad.
        return 0;
    }

    @Override
    public View getExpressNativeAdView() {
        return template.getAdView();
    }
}
