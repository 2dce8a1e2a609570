/*
 * Sends HTTP requests to paths under ConstantValue.BaseURL and returns the reply body as text, or
 * null when anything fails. GET, form POST and multipart upload all end in send. send connects
 * through a proxy when one is configured, writes a body only when one is given, and reads the
 * whole response. Form fields are URL-encoded and joined with '&'. Uploads are built fully in
 * memory under a time-based boundary before being sent.
 */
package com.selritia.suanqiezi.net;

import com.selritia.suanqiezi.ConstantValue;
import com.selritia.suanqiezi.GlobalParams;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.net.HttpURLConnection;
import java.net.InetSocketAddress;
import java.net.Proxy;
import java.net.URL;
import java.net.URLEncoder;
import java.util.List;
import java.util.Map;

/**
 * 访问服务器的工具类：请求地址为 ConstantValue.BaseURL + path，返回响应内容，失败时返回 null
 */
public class HttpClientUtil {

	/**
	 * In milliseconds (15 seconds), applied separately to connecting and to each read.
	 */
	private static final int TIMEOUT = 15000;

	/**
	 * GET 请求
	 */
	public String sendGet(String path) {
		return send(path, null, null);
	}

	/**
	 * POST 表单请求
	 */
	public String sendPost(String path, Map<String, String> params) {
		try {
			StringBuilder sb = new StringBuilder();
			// Pairs follow the map's iteration order; for example, {a: "x y", b: null} becomes
			// "a=x+y&b=", because URLEncoder turns a space into '+'.
			for (Map.Entry<String, String> e : params.entrySet()) {
				if (sb.length() > 0) {
					sb.append('&');
				}
				// A null value becomes an empty string, so the key is still sent.
				sb.append(URLEncoder.encode(e.getKey(), ConstantValue.ENCODING)).append('=')
						.append(URLEncoder.encode(e.getValue() == null ? "" : e.getValue(), ConstantValue.ENCODING));
			}
			return sendPost1(path, sb.toString());
		} catch (UnsupportedEncodingException e) {
			return null;
		}
	}

	/**
	 * POST 请求，body 为已拼好的表单内容
	 */
	public static String sendPost1(String path, String body) {
		// getBytes with a named charset can throw, so that case also returns null.
		try {
			return send(path, "application/x-www-form-urlencoded; charset=" + ConstantValue.ENCODING,
					body.getBytes(ConstantValue.ENCODING));
		} catch (UnsupportedEncodingException e) {
			return null;
		}
	}

	/**
	 * multipart 上传：先写表单字段，再把每个文件写在 fileField 名下
	 */
	public String uploadImageList(String path, Map<String, String> params, String fileField, List<String> filePaths)
			throws UnsupportedEncodingException {
		// The boundary comes from the current time in milliseconds and must match the one named in
		// the Content-Type sent below.
		String boundary = "----" + System.currentTimeMillis();
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		try {
			for (Map.Entry<String, String> e : params.entrySet()) {
				// Each field part is "--boundary", a Content-Disposition line naming the field, a
				// blank line, the value, then CRLF; a null value is sent as empty.
				out.write(("--" + boundary + "\r\nContent-Disposition: form-data; name=\"" + e.getKey() + "\"\r\n\r\n"
						+ (e.getValue() == null ? "" : e.getValue()) + "\r\n").getBytes(ConstantValue.ENCODING));
			}
			for (String filePath : filePaths) {
				// Null paths are skipped, so no empty file part is written.
				if (filePath == null) {
					continue;
				}
				File file = new File(filePath);
				out.write(("--" + boundary + "\r\nContent-Disposition: form-data; name=\"" + fileField + "\"; filename=\""
						+ file.getName() + "\"\r\nContent-Type: application/octet-stream\r\n\r\n").getBytes(ConstantValue.ENCODING));
				// The whole file is copied into the in-memory buffer, so the request size grows
				// with every file added.
				InputStream in = new FileInputStream(file);
				try {
					copy(in, out);
				} finally {
					in.close();
				}
				out.write("\r\n".getBytes(ConstantValue.ENCODING));
			}
			// The closing delimiter, with "--" after the boundary, ends the multipart body.
			out.write(("--" + boundary + "--\r\n").getBytes(ConstantValue.ENCODING));
		} catch (UnsupportedEncodingException e) {
			// UnsupportedEncodingException is itself an IOException, so this catch must come
			// first; it passes encoding errors to the caller, while any other read failure returns
			// null below.
			throw e;
		} catch (IOException e) {
			// 文件读取失败
			return null;
		}
		// The fully built body is sent through send, which adds a fixed Content-Length and returns
		// null on any network error.
		return send(path, "multipart/form-data; boundary=" + boundary + "; charset=" + ConstantValue.ENCODING, out.toByteArray());
	}

	/**
	 * 发送请求；设置了 GlobalParams.PROXY_IP 时经由该 HTTP 代理
	 */
	private static String send(String path, String contentType, byte[] body) {
		HttpURLConnection conn = null;
		try {
			// The URL is escaped before parsing; for example, a path ending in "a b" is requested
			// as "a%20b".
			URL url = new URL(encodeUrl(ConstantValue.BaseURL + path));
			// A null or empty PROXY_IP means a direct connection.
			if (GlobalParams.PROXY_IP != null && GlobalParams.PROXY_IP.length() > 0) {
				conn = (HttpURLConnection) url.openConnection(new Proxy(Proxy.Type.HTTP,
						new InetSocketAddress(GlobalParams.PROXY_IP, GlobalParams.PROXY_PORT)));
			} else {
				conn = (HttpURLConnection) url.openConnection();
			}
			conn.setConnectTimeout(TIMEOUT);
			conn.setReadTimeout(TIMEOUT);
			conn.setUseCaches(false);
			// With a null body, no method is set, so the connection uses its default, GET, and
			// nothing is written.
			if (body != null) {
				conn.setRequestMethod("POST");
				conn.setDoOutput(true);
				conn.setRequestProperty("Content-Type", contentType);
				// Fixed-length mode sends the exact byte count as Content-Length instead of
				// buffering the body to measure it.
				conn.setFixedLengthStreamingMode(body.length);
				OutputStream os = conn.getOutputStream();
				os.write(body);
				os.close();
			}
			// For an error status of 400 or above, getInputStream throws IOException, so the
			// caller gets null rather than the error body.
			InputStream in = conn.getInputStream();
			ByteArrayOutputStream out = new ByteArrayOutputStream();
			try {
				copy(in, out);
			} finally {
				in.close();
			}
			// The response is decoded with ConstantValue.ENCODING whatever charset the server
			// declares.
			return out.toString(ConstantValue.ENCODING);
		} catch (IOException e) {
			e.printStackTrace();
			// Every network or stream failure ends here and is only printed; callers must treat
			// null as failure.
			return null;
		} finally {
			// Runs on both success and failure, so the connection is always released once opened.
			if (conn != null) {
				conn.disconnect();
			}
		}
	}

	/** URL 中的空格和非 ASCII 字符按 UTF-8 转义 */
	private static String encodeUrl(String url) throws UnsupportedEncodingException {
		StringBuilder sb = new StringBuilder();
		for (char c : url.toCharArray()) {
			// Only spaces and characters above 0x7e are escaped; URLEncoder turns a space into
			// "+", which is then replaced with "%20", and all other characters pass through
			// unchanged.
			sb.append(c == ' ' || c > 0x7e ? URLEncoder.encode(String.valueOf(c), ConstantValue.ENCODING).replace("+", "%20") : String.valueOf(c));
		}
		return sb.toString();
	}

	private static void copy(InputStream in, OutputStream out) throws IOException {
		byte[] buf = new byte[4096];
		int n;
		// Copies 4096-byte chunks until read returns -1 at the end of the stream; closing either
		// stream is left to the caller.
		while ((n = in.read(buf)) != -1) {
			out.write(buf, 0, n);
		}
	}
}
