/* Stand-in, not part of the product: the Uniplay SDK surface that room_uniplay calls, written from those calls. */
package com.uniplay.adsdk.imp;

public interface OnVideoLPGListener {
    void onVideoLPGClickListener();
}
