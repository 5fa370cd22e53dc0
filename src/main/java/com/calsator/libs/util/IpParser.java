/*
 * Cuts the first {...} span out of a response and returns its cip field. A null response, missing
 * braces, bad JSON or a missing key all return null.
 */
package com.calsator.libs.util;

import org.json.JSONObject;

public class IpParser {

    public static String parseIp(String reponse) {


        String json;
        try {
            json = reponse.substring(reponse.indexOf("{"), reponse.indexOf("}") + 1);
            JSONObject jObj = new JSONObject(json);

            return jObj.getString("cip");
        } catch (Exception e) {
            return null;
        }
    }

}
