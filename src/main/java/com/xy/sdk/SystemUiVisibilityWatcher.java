/*
 * A listener that FullscreenHelper installs on the root view to bring back the hidden system UI
 * after the bars reappear.
 */
package com.xy.sdk;

import android.view.View;
import android.view.ViewGroup;

class SystemUiVisibilityWatcher implements View.OnSystemUiVisibilityChangeListener {
    final ViewGroup group;
    final Runnable restoreRunnable;

    SystemUiVisibilityWatcher(FullscreenHelper helper, ViewGroup group, Runnable restoreRunnable) {
        this.group = group;
        this.restoreRunnable = restoreRunnable;
    }

    @Override
    public void onSystemUiVisibilityChange(int visibility) {
        // Re-apply fullscreen a second after the system bars come back
        if((visibility & 1) == 0) {
            // Flags are cleared first and then the restore is posted; each such change posts
            // another delayed restore.
            this.group.setSystemUiVisibility(0);
            this.group.postDelayed(this.restoreRunnable, 1000L);
        }
    }
}
