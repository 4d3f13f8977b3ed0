/*
 * Sends the app's HTTP calls through one Volley RequestQueue shared by the whole process, plus a
 * blocking multipart upload over HttpURLConnection. init records the application Context, and
 * getRequestQueue builds the queue from it on first use. Both Volley requests, getDatasJson and
 * login, pass through add, which sets a 15-second timeout with no retries and turns caching off.
 * getDatasJson posts a JSON body to a URL built by appendParams and sends a caller-supplied
 * cookie. login posts a form and saves the session cookie from the reply, and uploadFile2 takes a
 * cookie string in the same way as getDatasJson.
 */
package com.hc.ddmail.http;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.android.volley.AuthFailureError;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.NetworkResponse;
import com.android.volley.ParseError;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.toolbox.HttpHeaderParser;
import com.android.volley.toolbox.JsonRequest;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;
import com.hc.ddmail.utils.AppSharedPreferences;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

/**
 * 所有接口请求:JSON请求体、查询参数、会话cookie
 */
public class VolleyApi {
	private static final String TAG = "VolleyApi";
	/**
	 * Used as the Volley socket timeout and the upload connect timeout; the upload read timeout is
	 * twice this, 30000 ms.
	 */
	private static final int TIMEOUT_MS = 15000;

	/**
	 * These two fields are read and written only inside synchronized static methods, so the class
	 * lock guards them.
	 */
	private static Context appContext;
	private static RequestQueue requestQueue;

	/**
	 * 应用启动时交给VolleyApi应用的Context
	 */
	public static synchronized void init(Context context) {
		// Keeping the application Context rather than an Activity lets the static queue outlive
		// any screen; the fallback covers a Context whose getApplicationContext returns null.
		Context app = context.getApplicationContext() != null ? context.getApplicationContext() : context;
		// This is a reference comparison: calling init again with the same application keeps the
		// running queue, and only a different instance stops it.
		if (requestQueue != null && app != appContext) {
			// 换了应用实例(如测试里每次新建),旧队列停掉
			requestQueue.stop();
			// Clearing the field makes the next getRequestQueue build a fresh queue from the new
			// Context.
			requestQueue = null;
		}
		appContext = app;
	}

	/**
	 * 全应用共用的请求队列,第一次用时创建
	 */
	public static synchronized RequestQueue getRequestQueue() {
		if (requestQueue == null) {
			if (appContext == null) {
				// 没有调用init时用当前的Application
				try {
					// A reflective call to the platform's ActivityThread.currentApplication finds
					// the running Application; any failure, such as a missing class or method, is
					// swallowed and leaves appContext null.
					Object app = Class.forName("android.app.ActivityThread").getMethod("currentApplication").invoke(null);
					if (app != null) {
						appContext = (Context) app;
					}
				} catch (Exception e) {
					// 下面报错
				}
			}
			// With no Context from either init or the reflective lookup, the queue cannot be
			// built, so callers get IllegalStateException.
			if (appContext == null) {
				throw new IllegalStateException("VolleyApi.init(Context) was not called");
			}
			requestQueue = Volley.newRequestQueue(appContext);
		}
		return requestQueue;
	}

	/**
	 * Every Volley request in this class is queued here, so these settings apply to both
	 * getDatasJson and login.
	 */
	private static <T> void add(Request<T> request) {
		// POST请求不重试
		request.setRetryPolicy(new DefaultRetryPolicy(TIMEOUT_MS, 0, 1f));
		request.setShouldCache(false);
		getRequestQueue().add(request);
	}

	/**
	 * url后加上查询参数
	 */
	public static String appendParams(String url, Map<String, ?> queryParams) {
		// A null or empty map returns url unchanged, with no separator added.
		if (queryParams == null || queryParams.isEmpty()) {
			return url;
		}
		StringBuilder sb = new StringBuilder(url);
		sb.append(url.contains("?") ? '&' : '?');
		boolean first = true;
		for (Map.Entry<String, ?> entry : queryParams.entrySet()) {
			if (entry.getValue() == null) {
				continue;
			}
			if (!first) {
				sb.append('&');
			}
			first = false;
			// Keys and values are form-encoded in UTF-8, so spaces become "+"; a non-String value
			// goes through String.valueOf, so the Integer 3 becomes "3".
			sb.append(encode(entry.getKey())).append('=').append(encode(String.valueOf(entry.getValue())));
		}
		return sb.toString();
	}

	private static String encode(String s) {
		try {
			return URLEncoder.encode(s, "UTF-8");
		} catch (UnsupportedEncodingException e) {
			return s;
		}
	}

	/**
	 * POST JSON请求体(application/json)到url(带查询参数),cookie不为空时放在Cookie头里,回调返回的JSONObject
	 */
	public static void getDatasJson(String jsonBody, Map<String, ?> queryParams, String url, final String cookie,
			Response.Listener<JSONObject> listener, Response.ErrorListener errorListener) {
		String fullUrl = appendParams(url, queryParams);
		Log.i(TAG, "post " + fullUrl + " " + jsonBody);
		JsonRequest<JSONObject> request = new JsonRequest<JSONObject>(Request.Method.POST, fullUrl,
				jsonBody == null ? "{}" : jsonBody, listener, errorListener) {
			@Override
			public Map<String, String> getHeaders() throws AuthFailureError {
				// The header map starts empty, so Cookie is the only header added here, and only
				// for a non-empty cookie string.
				Map<String, String> headers = new HashMap<String, String>();
				if (!TextUtils.isEmpty(cookie)) {
					headers.put("Cookie", cookie);
				}
				return headers;
			}

			@Override
			protected Response<JSONObject> parseNetworkResponse(NetworkResponse response) {
				try {
					// This runs on a Volley worker thread and decodes the body as UTF-8 whatever
					// charset the reply declares; a body that is not a JSON object, such as an
					// array or an HTML page, throws JSONException and reaches errorListener as a
					// ParseError.
					String json = new String(response.data, "UTF-8");
					return Response.success(new JSONObject(json), HttpHeaderParser.parseCacheHeaders(response));
				} catch (UnsupportedEncodingException e) {
					return Response.error(new ParseError(e));
				} catch (JSONException e) {
					return Response.error(new ParseError(e));
				}
			}
		};
		add(request);
	}

	/**
	 * 登录:表单提交username、password到URLParams.LOGIN,返回的会话cookie存到asp(setCookie),回调返回的文字
	 */
	public static void login(final String user, final String password, final AppSharedPreferences asp,
			Response.Listener<String> listener, Response.ErrorListener errorListener) {
		// StringRequest sends the getParams fields URL-encoded as the POST body.
		StringRequest request = new StringRequest(Request.Method.POST, URLParams.LOGIN, listener, errorListener) {
			@Override
			protected Map<String, String> getParams() throws AuthFailureError {
				Map<String, String> params = new HashMap<String, String>();
				params.put("username", user);
				params.put("password", password);
				return params;
			}

			@Override
			protected Response<String> parseNetworkResponse(NetworkResponse response) {
				// parseNetworkResponse runs on a Volley worker thread before listener is called,
				// so the cookie is already saved when the listener sees the reply.
				String cookie = getSessionCookie(response.headers);
				// An empty or missing cookie leaves the saved one as it is; a null asp skips
				// saving but the body is still returned.
				if (!TextUtils.isEmpty(cookie) && asp != null) {
					asp.setCookie(cookie);
				}
				try {
					String body = new String(response.data, "UTF-8");
					return Response.success(body, HttpHeaderParser.parseCacheHeaders(response));
				} catch (UnsupportedEncodingException e) {
					return Response.error(new ParseError(e));
				}
			}
		};
		add(request);
	}

	/**
	 * Set-Cookie头里的"名=值"部分(不要path等属性)
	 */
	private static String getSessionCookie(Map<String, String> headers) {
		if (headers == null) {
			return null;
		}
		for (Map.Entry<String, String> entry : headers.entrySet()) {
			// Header names are matched without regard to case, and the first Set-Cookie entry that
			// has a value is used.
			if ("Set-Cookie".equalsIgnoreCase(entry.getKey()) && entry.getValue() != null) {
				String value = entry.getValue();
				int index = value.indexOf(';');
				// Only the text before the first semicolon is kept: "SID=abc; Path=/; HttpOnly"
				// becomes "SID=abc", and a value with no semicolon is returned trimmed.
				return index >= 0 ? value.substring(0, index).trim() : value.trim();
			}
		}
		return null;
	}

	/**
	 * multipart/form-data上传文件和参数,返回应答的文字,失败返回null。阻塞,不能在主线程调用。
	 */
	public static String uploadFile2(String url, String cookie, String field, File file, Map<String, String> params) {
		// The boundary is "----DDMail" followed by a UUID without its dashes, 42 characters in
		// all, and it is new for each call.
		String boundary = "----DDMail" + UUID.randomUUID().toString().replace("-", "");
		String end = "\r\n";
		HttpURLConnection conn = null;
		try {
			conn = (HttpURLConnection) new URL(url).openConnection();
			conn.setConnectTimeout(TIMEOUT_MS);
			conn.setReadTimeout(TIMEOUT_MS * 2);
			conn.setDoInput(true);
			conn.setDoOutput(true);
			conn.setUseCaches(false);
			conn.setRequestMethod("POST");
			conn.setRequestProperty("Connection", "Keep-Alive");
			conn.setRequestProperty("Charset", "UTF-8");
			conn.setRequestProperty("Content-Type", "multipart/form-data; boundary=" + boundary);
			if (!TextUtils.isEmpty(cookie)) {
				conn.setRequestProperty("Cookie", cookie);
			}
			// The body is laid out as one text part per params entry, then the file part, then the
			// closing boundary; each part starts with "--", the boundary and CRLF, then its
			// headers, a blank line, the content and CRLF.
			DataOutputStream out = new DataOutputStream(conn.getOutputStream());
			if (params != null) {
				for (Map.Entry<String, String> entry : params.entrySet()) {
					StringBuilder sb = new StringBuilder();
					sb.append("--").append(boundary).append(end);
					sb.append("Content-Disposition: form-data; name=\"").append(entry.getKey()).append("\"").append(end);
					sb.append("Content-Type: text/plain; charset=UTF-8").append(end);
					sb.append(end);
					// A null value is sent as an empty part rather than skipped.
					sb.append(entry.getValue() == null ? "" : entry.getValue()).append(end);
					out.write(sb.toString().getBytes("UTF-8"));
				}
			}
			// When file is null or does not exist, only the params parts and the closing boundary
			// are sent.
			if (file != null && file.exists()) {
				StringBuilder sb = new StringBuilder();
				sb.append("--").append(boundary).append(end);
				sb.append("Content-Disposition: form-data; name=\"").append(field).append("\"; filename=\"")
						.append(file.getName()).append("\"").append(end);
				sb.append("Content-Type: application/octet-stream").append(end);
				sb.append(end);
				out.write(sb.toString().getBytes("UTF-8"));
				InputStream is = new FileInputStream(file);
				byte[] buffer = new byte[4096];
				int len;
				while ((len = is.read(buffer)) != -1) {
					out.write(buffer, 0, len);
				}
				is.close();
				out.write(end.getBytes("UTF-8"));
			}
			out.write(("--" + boundary + "--" + end).getBytes("UTF-8"));
			out.flush();
			out.close();

			// getResponseCode completes the request and waits for the status line.
			int code = conn.getResponseCode();
			// A status of 400 or above is read from the error stream, which can be null; then the
			// method returns null.
			InputStream is = code >= 400 ? conn.getErrorStream() : conn.getInputStream();
			if (is == null) {
				return null;
			}
			ByteArrayOutputStream bos = new ByteArrayOutputStream();
			byte[] buffer = new byte[4096];
			int len;
			while ((len = is.read(buffer)) != -1) {
				bos.write(buffer, 0, len);
			}
			is.close();
			String result = new String(bos.toByteArray(), "UTF-8");
			Log.i(TAG, "upload " + url + " " + code + " " + result);
			// Only 200 returns the text; any other status, 201 included, gives null, even though
			// the body was logged above.
			return code == HttpURLConnection.HTTP_OK ? result : null;
		} catch (IOException e) {
			e.printStackTrace();
			return null;
		} finally {
			if (conn != null) {
				conn.disconnect();
			}
		}
	}
}
