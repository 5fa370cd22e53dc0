/*
 * Pairs each failure kind with a numeric code and a Chinese message. The values -100 and -101
 * match what AdRequestManager passes for a network failure and an unreadable answer; the others
 * are codes the server returns.
 */
package com.calsator.libs.config;

/**
 * 错误码. The codes of the server's failures are the codes ErrorCodeMapper maps from.
 */
public enum ErrorCode {
    NO_DATA(-102, "无数据"),
    IMAGE_ERROR(-103, "图片加载失败"),
    JSON_ERROR(-101, "数据解析错误"),
    NETWORK_ERROR(-100, "网络错误"),
    SERVICE_SYSTEM_BUSY(-1, "系统繁忙"),
    SERVICE_CROWDING(-99, "服务拥挤"),
    SERVICE_ERROR(1, "服务错误"),
    SERVICE_ILLEGAL_ACCESS(2, "非法访问"),
    SERVICE_SIGN_ERROR(403, "签名错误"),
    SERVICE_INIT_ERROR(405, "初始化错误"),
    SERVICE_TIMEOUT(408, "超时错误"),
    PARAMS_ERROR(400, "参数错误");

    /**
     * Declaration order does not follow the code values, so map a code with getCode rather than
     * ordinal().
     */
    private final int code;
    private final String message;

    ErrorCode(int code, String message) {
        this.code = code;
        this.message = message;
    }

    public int getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }
}
