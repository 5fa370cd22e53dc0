/*
 * Parameter map holding one unitId entry, with a camel-case key unlike the other maps.
 */
package com.xy.sdk;

import java.util.HashMap;

final class UnitIdParams extends HashMap<String, Object> {

    final String unitId;

    UnitIdParams(String unitId) {

        this.unitId = unitId;

        put("unitId", unitId);
    }
}
