/*
 * Stand-in, not part of the product: the GDT SDK's express ad size (room_gdt passes -1 and -2 for
 * "full width" and "auto height"); the stand-in's views keep their own size.
 */
package com.qq.e.ads.nativ;

public class ADSize {
    public ADSize(int width, int height) {
    }
}
