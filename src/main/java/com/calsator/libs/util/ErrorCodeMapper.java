/*
 * Translates a numeric result code into an ErrorCode. Only the code decides the result, and
 * unlisted codes fall through to NETWORK_ERROR.
 */
package com.calsator.libs.util;

import com.calsator.libs.config.ErrorCode;

/**
 * ErrorCode映射类.
 */

public class ErrorCodeMapper {
    /**
     * 将返回码映射为ErrorCode，未列出的返回码视为网络错误.
     */
    public static ErrorCode toErrorCode(int httpCode, String responseBody) {
        ErrorCode result;
        // Cases that return directly and cases that set result behave the same. For example, 400
        // gives PARAMS_ERROR, 408 gives SERVICE_TIMEOUT, and 404 or 500 give the default
        // NETWORK_ERROR.
        switch (httpCode) {
            case -101:
                return ErrorCode.JSON_ERROR;
            case -100:
                result = ErrorCode.NETWORK_ERROR;
                break;
            case -1:
                result = ErrorCode.SERVICE_SYSTEM_BUSY;
                break;
            case -99:
                return ErrorCode.SERVICE_CROWDING;

            // Codes 1, 4 and 100 share one generic service error.
            case 100:
            case 4:
            case 1:
                result = ErrorCode.SERVICE_ERROR;
                break;

            case 2:
                result = ErrorCode.SERVICE_ILLEGAL_ACCESS;
                break;

            case 403:
                result = ErrorCode.SERVICE_SIGN_ERROR;
                break;

            case 405:
                result = ErrorCode.SERVICE_INIT_ERROR;// 初始化错误
                break;

            case 408:
                result = ErrorCode.SERVICE_TIMEOUT;// 超时错误
                break;

            case 407:
            case 409:
            case 400:
                result = ErrorCode.PARAMS_ERROR;
                break;

            default:
                result = ErrorCode.NETWORK_ERROR;
        }
        return result;
    }
}
