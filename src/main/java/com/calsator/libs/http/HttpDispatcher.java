/*
 * Runs HTTP requests off the caller's thread: one shared instance, built on the first getInstance
 * call, hands each request to a fixed pool of five threads as an HttpTask.
 */
package com.calsator.libs.http;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * http通信服务,依赖{@link HttpTask}在线程池中执行异步http访问
 * 
 */
public class HttpDispatcher {
	private ExecutorService executor;

	private HttpDispatcher() {
		executor = Executors.newFixedThreadPool(5);
	}

	public static HttpDispatcher getInstance() {
		return InstanceHolder.instance;
	}

	private static class InstanceHolder {
		private static HttpDispatcher instance = new HttpDispatcher();
	}

	/**
	 * 发起异步http请求
	 * 
	 * @param request
	 *            http请求参数
	 * @param callback
	 *            网络回调
	 */
	public void submitRequest(HttpRequest request, HttpCallback callback) {
		if (request == null) {
			// A null request is dropped and its callback is never called.
			return;
		}
		executor.execute(new HttpTask(request, callback));
	}

}
