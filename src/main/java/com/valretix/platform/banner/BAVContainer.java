/*
 * A FrameLayout that builds its close TextView hidden and unattached, and adds it as a child only
 * the first time it is shown. It forwards attach, detach and window-focus changes to an optional
 * IWindowStatusListener.
 */
package com.valretix.platform.banner;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

/**
 * A banner's container: an optional close button in its top right corner, and its window events
 * passed to a listener.
 */
public class BAVContainer extends FrameLayout {

    final View mCloseBtn;
    ICloseListener closeListener;
    private IWindowStatusListener mWindowStatusListener;

    public BAVContainer(Context context) {
        super(context);
        TextView close = new TextView(context);
        close.setText("\u00d7");
        close.setVisibility(View.GONE);
        close.setOnClickListener(new CloseButtonListener(this));
        mCloseBtn = close;
    }

    public void setOnCloseListener(ICloseListener listener) {
        closeListener = listener;
    }

    public void setShowCloseBtn(boolean show) {
        // The getParent check keeps the button from being added twice, since addView rejects a
        // child that already has a parent. Hiding only sets GONE and leaves the button attached.
        if (show && mCloseBtn.getParent() == null) {
            addView(mCloseBtn, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT,
                    Gravity.TOP | Gravity.END));
        }
        mCloseBtn.setVisibility(show ? View.VISIBLE : View.GONE);
        // This runs even when hiding, and lifts the button above banner views added after it.
        mCloseBtn.bringToFront();
    }

    public void setWindowStatusListener(IWindowStatusListener listener) {
        // A listener set after attachment misses the attach event that was already delivered.
        mWindowStatusListener = listener;
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Super runs first, and with no listener set the event is simply not forwarded.
        if (mWindowStatusListener != null) mWindowStatusListener.onAttachToWindow();
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        if (mWindowStatusListener != null) mWindowStatusListener.onDetachFromWindow();
    }

    @Override
    public void onWindowFocusChanged(boolean hasWindowFocus) {
        super.onWindowFocusChanged(hasWindowFocus);
        if (mWindowStatusListener != null) mWindowStatusListener.onWindowFocusChanged(hasWindowFocus);
    }
}
