/*
 * A failed render reports a code and a message; a successful one reports nothing.
 */
package com.valretix.platform.nativead.express;

/**
 * The result of rendering a self-drawn template view.
 */
public interface OnRenderListener {

    void onRenderSuccess();

    void onRenderFail(int code, String msg);
}
