/*
 * Performs one HTTP exchange on a pool thread and hands its outcome to the main thread. run builds
 * the connection from the HttpRequest and reads the body; notifySuccess or notifyError stores the
 * text in this task and posts the task to the shared ResultHandler, which calls onSuccess or
 * onError. A run posts at most one notification, and an IOException becomes an error.
 */
package com.calsator.libs.http;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.Map;

import javax.net.ssl.HttpsURLConnection;

public class HttpTask implements Runnable {
	/**
	 * Bound to the main looper, so every callback runs on the main thread whichever thread ran the
	 * task.
	 */
	static final ResultHandler handler = new ResultHandler();
	
	private HttpRequest request;
	private HttpCallback callback;
	private String responseBody;
	private String errorMessage;
	/**
	 * 构造方法
	 * @param request	请求参数
	 * @param callback	回调接口
	 */
	public HttpTask(HttpRequest request,HttpCallback callback) {
		this.request = request;
		this.callback = callback;
	}

	/**
	 * readLine drops line terminators, so a body of "a\nb" comes back as "ab".
	 */
	private String readAll(BufferedReader br) throws IOException {
		StringBuilder sb = new StringBuilder();
		String line;
		while ((line = br.readLine()) != null) {
			sb.append(line);
		}
		return sb.toString();
	}

	private boolean hasUrl() {
		if(request == null) {
			return false;
		}
		if(StringUtils.isEmpty(request.url)) {
			return false;
		}
		return true;
	}

	/**
	 * The text is kept on this task because ResultHandler reads it from msg.obj, not from the
	 * message.
	 */
	public void notifyError(String msg) {
		this.errorMessage = msg;
		Message message = handler.obtainMessage(10102, this);
		message.sendToTarget();
	}

	public void notifySuccess(String body) {
		this.responseBody = body;
		Message message = handler.obtainMessage(10101, this);
		message.sendToTarget();
	}
	
	@Override
	public void run() {
		if (!hasUrl()) {
			notifyError("验证失败");
			return;
		}
		HttpURLConnection conn = null;
		OutputStreamWriter osw = null;
		BufferedReader br = null;
		try {
			URL url = new URL(request.url);
			if(request.url.startsWith("https")) {
				conn = (HttpsURLConnection) url.openConnection();
			} else { 
				conn = (HttpURLConnection) url.openConnection();
			}
			conn.setConnectTimeout(5000);
			conn.setReadTimeout(5000);
			conn.setRequestMethod(request.method);
			if(request.headers != null && !request.headers.isEmpty()) {
				for(Map.Entry<String,String> header : request.headers.entrySet()) {
					conn.addRequestProperty(header.getKey(), header.getValue());
				}
			}
			if(!StringUtils.isEmpty(request.contentType)) {
				// Runs after the header loop, so it replaces any Content-Type given in headers.
				conn.setRequestProperty("Content-Type", request.contentType);
			}

			if (conn.getRequestMethod().equals("POST")) {
				conn.setDoInput(true);
				// setDoOutput must be on before getOutputStream; a blank body sends a POST with
				// nothing written.
				conn.setDoOutput(true);
				if(!StringUtils.isEmpty(request.body)) {
					osw = new OutputStreamWriter(conn.getOutputStream());
					osw.write(request.body);
					osw.flush();
					osw.close();
				}
			}

			// Only 200 counts as success; a 201 or 204 takes the error branch.
			if (conn.getResponseCode() == 200) {
				br = new BufferedReader(new InputStreamReader(conn.getInputStream()));
				String response = readAll(br);
				notifySuccess(response);
			} else {
				br = new BufferedReader(new InputStreamReader(conn.getInputStream()));
				String response = readAll(br);
				// A blank body falls back to the status, so status 204 with no body yields
				// 错误代码:204.
				if(StringUtils.isEmpty(response)) {
					response = "错误代码:" + conn.getResponseCode();
				}
				notifyError(response);
			}
		} catch (MalformedURLException e) {
			e.printStackTrace();
			notifyError(e.getMessage());
		} catch (IOException e) {
			e.printStackTrace();
			notifyError(e.getMessage());
		} finally {
			// Covers a write or flush that threw before the writer was closed inside the try.
			if(osw != null) {
				try {
					osw.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
			if(br != null) {
				try {
					br.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
			if(conn != null) {
				conn.disconnect();
			}
		}
	}

	 static final class ResultHandler extends Handler {
		private ResultHandler() {
			super(Looper.getMainLooper());
		}

		/**
		 * Throws when obj is missing or not an HttpTask; other what codes are ignored, and a null
		 * callback drops the result.
		 */
		@Override
		public void handleMessage(Message msg) {
			if (msg.obj == null) {
				throw new IllegalArgumentException("msg must not be null");
			}
			HttpTask context = null;
			if (msg.obj instanceof HttpTask) {
				context = (HttpTask) msg.obj;
			}
			if (context == null) {
				throw new RuntimeException("msg.obj not instanceof HttpThread");
			}
			switch (msg.what) {
			case 10101:
				if (context.callback != null) {
					context.callback.onSuccess(context.responseBody);
				}
				break;
			case 10102:
				if (context.callback != null) {
					context.callback.onError(context.errorMessage);
				}
				break;
			}
		}
	}

}
