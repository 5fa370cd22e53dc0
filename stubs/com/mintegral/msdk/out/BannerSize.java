/* Stand-in, not part of the product: the Mintegral SDK surface that room_mobvista calls, written from those calls. */
package com.mintegral.msdk.out;

public class BannerSize {
    /**
     * All three arguments are dropped in this stub, so no size is kept, unlike the real class,
     * which holds the banner size.
     */
    public BannerSize(int type, int width, int height) {
    }
}
