/*
 * A HashMap pre-filled with one entry: ParamKeys.KEY mapped to the given source's value at
 * construction.
 */
package com.xy.sdk;

import java.util.HashMap;

class ParamsMapC extends HashMap<String, Object> {

    final ParamSource source;

    ParamsMapC(ParamSource source) {
        super();
        this.source = source;
        this.put(ParamKeys.KEY, this.source.value);
    }
}
