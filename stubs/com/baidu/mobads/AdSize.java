/*
 * Stand-in, not part of the product: the Baidu SDK's ad size, only the constant room_baidu uses.
 */
package com.baidu.mobads;

public enum AdSize {
    Banner
}
