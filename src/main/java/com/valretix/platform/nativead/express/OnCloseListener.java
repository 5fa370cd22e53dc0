/*
 * The view passed is the one whose close control was used.
 */
package com.valretix.platform.nativead.express;

import android.view.View;

/**
 * The close control of a self-drawn template view was used.
 */
public interface OnCloseListener {

    void onClose(View view);
}
