/*
 * Handles taps on a BAVContainer's close button: it hides the button, then notifies the
 * container's closeListener when one is set.
 */
package com.valretix.platform.banner;

import android.view.View;

class CloseButtonListener implements View.OnClickListener {
    final BAVContainer container;

    CloseButtonListener(BAVContainer container) {
        this.container = container;
    }

    @Override
    public void onClick(View view) {
        container.mCloseBtn.setVisibility(View.GONE);
        if (container.closeListener != null) {
            container.closeListener.onClosed();
        }
    }
}
