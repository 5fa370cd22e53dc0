package com.calsator.libs.config;

public class ServerConfig {
    /**
     * 详情页数据
     */
    public static String detailUrl = null;
    public static final String listUrl;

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
