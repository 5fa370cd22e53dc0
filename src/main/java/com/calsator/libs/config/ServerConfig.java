/*
 * Holds the endpoint URLs as static fields chosen once at class initialization, and can move any
 * URL onto an override base held in server.
 */
package com.calsator.libs.config;

public class ServerConfig {
    /**
     * 详情页数据
     */
    public static String detailUrl = null;
    public static final String listUrl;
    /**
     * Base URL that takes the place of the hosts above (the example and the tests set the local
     * stand-in server here); null keeps the hosts above.
     */
    public static String server;

    /**
     * The given URL, moved to {@link #server} when that is set.
     */
    public static String url(String url) {
        // With server S set, a URL whose path is /pull/list becomes S + "/pull/list"; its host,
        // query and fragment are dropped.
        return server == null ? url : server + java.net.URI.create(url).getPath();
    }

    static {

		// 构建类型固定为 release
		if ("debug".equals("release") || "dev".equals("release")) { //开发和测试
			//开发
            detailUrl = "http://192.168.1.11/advert/sdktest.php";
			listUrl = "http://192.168.1.11/advert/sdktest.php";
		} else {//正式
            detailUrl = "http://adx.adnet.example/api/spread/detail";
			listUrl = "http://jl.adnet.example/pull/list";
		}
	}
}
