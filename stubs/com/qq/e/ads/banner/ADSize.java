/*
 * Stand-in, not part of the product: the GDT SDK's banner size, only the constant room_gdt uses.
 */
package com.qq.e.ads.banner;

public enum ADSize {
    BANNER
}
