/*
 * The clicked ad arrives untyped, as an Object.
 */
package com.valretix.platform.nativead.express;

/**
 * The media of a self-drawn template view was clicked; data is the channel's ad.
 */
public interface OnMediaViewClickListener {

    void onClick(Object data);
}
