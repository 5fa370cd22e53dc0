/*
 * Stand-in, not part of the product: a type of the Pangle adnet network stack that
 * com.bytedance.sdk.adnet.transport names; nothing calls its members.
 */
package com.bytedance.sdk.adnet.core;

public class Response<T> {
}
