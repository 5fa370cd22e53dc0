/*
 * Stand-in, not part of the product: the GDT SDK's download confirm policy, only the constant
 * room_gdt uses.
 */
package com.qq.e.ads.cfg;

public enum DownAPPConfirmPolicy {
    Default
}
