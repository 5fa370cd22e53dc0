/*
 * Requires the shared AppContext to hold both a context and a non-blank appKey before any ad is
 * loaded or shown. It returns SERVICE_INIT_ERROR when either is missing and null when the check
 * passes.
 */
package com.calsator.libs.sdks;

import com.calsator.libs.AppContext;
import com.calsator.libs.config.ErrorCode;
import com.calsator.libs.util.StringUtils;

/**
 * Checks the parameters every load and show needs: the library must have been initialised with a
 * context and an appKey.
 */
public class PackageNameChecker {

    /**
     * @return the error to report, or null when the check passes
     */
    public static ErrorCode checkPackageName() {
        if (AppContext.getContext() == null || StringUtils.isBlank(AppContext.getAppKey())) {
            return ErrorCode.SERVICE_INIT_ERROR;
        }
        return null;
    }
}
