package com.xy.sdk;

class CloseListener implements CloseHandler {
    final View view;

    CloseListener(View adView) {
        this.view = adView;
    }

    @Override
    public void onClose(String unitId) {
        // Same rule as onCloseWindow: the view is hidden unless closeGuard exists and canClose
        // returns false.
        if (view.closeGuard == null || view.closeGuard.canClose()) {
            view.setVisibility(android.view.View.GONE);
        }
    }
}
