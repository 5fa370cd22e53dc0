/*
 * Applies the server's SDK configuration response: maps logging.level to an Android log priority
 * in SdkLogger.logLevel and passes bundles_needed_to_check to AppInfo.
 */
package com.xy.sdk;

import android.util.Log;

import org.json.JSONException;

final class ConfigCallback implements ResultCallback {

    @Override
    public void onComplete(HttpResponse result, Exception e) {

        if (e == null) {
            try {
                // A missing "logging" key throws before anything is set, so both logLevel and the
                // bundle list stay unchanged.
                String levelLog = result.getBodyAsJson().getJSONObject("logging").getString("level");
                if (levelLog.equalsIgnoreCase("DEBUG")) {

                    SdkLogger.logLevel = Log.DEBUG;
                } else if (levelLog.equalsIgnoreCase("INFO")) {

                    SdkLogger.logLevel = Log.INFO;
                } else if (levelLog.equalsIgnoreCase("WARN")) {

                    SdkLogger.logLevel = Log.WARN;
                } else if (levelLog.equalsIgnoreCase("ERROR")) {

                    SdkLogger.logLevel = Log.ERROR;
                } else {
                    // Any other level string sets 0, which makes SdkLogger.send drop every record.
                    SdkLogger.logLevel = 0;
                }
                // The level is assigned first, so a missing bundles array still leaves the new
                // level in place; only the exception is printed.
                AppInfo.setNeededBundles(result.getBodyAsJson().getJSONArray("bundles_needed_to_check"));

            } catch (JSONException ex) {

                ex.printStackTrace();
            }
        }
    }
}
