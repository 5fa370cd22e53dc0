/*
 * Forwards each global layout pass of the observed view tree to KeyboardResizer.adjustForKeyboard,
 * and keeps the resizer reachable while registered.
 */
package com.xy.sdk;

import android.view.ViewTreeObserver;

class LayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {
    final KeyboardResizer owner;

    LayoutListener(KeyboardResizer keyboardResizer) {
        owner = keyboardResizer;
    }

    @Override
    public void onGlobalLayout() {
        owner.adjustForKeyboard();
    }
}
