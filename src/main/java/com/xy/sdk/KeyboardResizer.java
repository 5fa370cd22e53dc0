/*
 * Shrinks an activity's content view to the visible window height while the soft keyboard is
 * showing, and restores full height when it hides. attach creates an instance that registers a
 * LayoutListener on the first child of android.R.id.content. Each global layout pass calls
 * adjustForKeyboard, which acts only when the visible height differs from the previous pass. The
 * registered listener holds the instance, so attach keeps no reference.
 */
package com.xy.sdk;

import android.app.Activity;
import android.graphics.Rect;
import android.widget.FrameLayout;

final class KeyboardResizer {

    private FrameLayout.LayoutParams contentParams;
    private int orientation;
    private android.view.View contentView;

    private KeyboardResizer(Activity activity) {

        // setContentView must already have run; otherwise getChildAt(0) returns null.
        FrameLayout content = activity.findViewById(android.R.id.content);
        contentView = content.getChildAt(0);
        contentView.getViewTreeObserver().addOnGlobalLayoutListener(new LayoutListener(this));
        contentParams = (FrameLayout.LayoutParams) contentView.getLayoutParams();

    }

    /**
     * orientation stores the visible height seen on the previous pass, not a rotation; equal
     * heights skip work, which stops the requestLayout below from triggering endless passes.
     */
    final void adjustForKeyboard() {
        int rotation = visibleHeight();

        if (rotation != orientation) {
            int contentViewHeight = contentView.getRootView().getHeight();
            int keyboardHeight = contentViewHeight - rotation;

            // The keyboard counts as shown when it covers over a quarter of the root: root 1920,
            // visible 1000 gives 920 > 480, so height becomes 1000; visible 1850 gives 70, so
            // height returns to 1920.
            if (keyboardHeight > contentViewHeight / 4) {
                // The keyboard is visible
                contentParams.height = contentViewHeight - keyboardHeight;
            } else {
                // The keyboard is hidden
                contentParams.height = contentViewHeight;
            }
            contentView.requestLayout();

            orientation = rotation;
        }
    }

    static void attach(Activity activity) {

        new KeyboardResizer(activity);
    }

    private int visibleHeight() {
        Rect r = new Rect();
        contentView.getWindowVisibleDisplayFrame(r);
        return (r.bottom - r.top);
    }
}
