package com.calsator.libs.http;

import java.util.Map;

/**
 * 网络请求封装
 * 
 */
public class HttpRequest {
	/**
	 * 网络请求地址
	 */
	public String url;
	/**
	 * 请求头集合
	 */
	public Map<String, String> headers;
	/**
	 * 网络请求方式,默认为{@code GET}
	 */
	public String method = "GET";
	/**
	 * 网络请求主体,仅针对 POST
	 */
	public String body;
	/**
	 * content type
	 */
	public String contentType;

}
