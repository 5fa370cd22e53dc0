/*
 * Turns a GONE view into INVISIBLE so it takes layout space again while unseen; VISIBLE or
 * INVISIBLE views are left unchanged, and null is ignored.
 */
package com.valretix.room_gdt.platform.splash;

import android.view.View;

class InvisibleViewRunnable implements Runnable {
    final GDTSplash gdtSplash;
    final View view;

    InvisibleViewRunnable(GDTSplash gdtSplash,View view) {
        this.gdtSplash = gdtSplash;
        this.view = view;
    }

    @Override
    public void run() {
        if (view != null) {
            // 隐藏非自定义View
            if (view.getVisibility() == View.GONE) {
                view.setVisibility(View.INVISIBLE);
            }
        }

    }
}
