/*
 * decode returns its argument unchanged, null included, so call sites read exactly the literal
 * they pass.
 */
package com.xy.sdk;

/**
 * Where the code hides its own strings. This build decodes none of them: each value is passed on
 * exactly as it is written.
 */
final class StringCodec {

    static String decode(String value) {
        return value;
    }
}
