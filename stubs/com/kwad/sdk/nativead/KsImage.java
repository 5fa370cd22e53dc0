/*
 * Stand-in, not part of the product: an image of a Kuaishou ad SDK native ad, for room_kuaishou.
 * The stand-in ads carry none.
 */
package com.kwad.sdk.nativead;

public class KsImage {

    public String getImageUrl() {
        // This is empty here; the real image gives its URL.
        return "";
    }

    public boolean isValid() {
        return false;
    }
}
