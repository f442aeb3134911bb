/*
 * Sends requests to a web API through HttpURLConnection and turns the JSON replies into typed
 * objects. init stores the access key and app ID and builds the two helper objects, handing each
 * of them this instance. getMicroTxn and getUserAuth work only between init and cleanup. get and
 * post build the request in doGet or doPost, read the whole body as UTF-8 and parse it. process or
 * processResultInsideParams then checks the "result" field and fills a new instance of the
 * requested class from "params". HTTP and decoding failures are reported as IOException, while a
 * result other than "OK" becomes SteamWebException.
 */
package net.telvaza.steam.web;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.lang.reflect.Constructor;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;

import net.telvaza.common.Jsonifier;

import riven.classpath.Json;

class SteamWebAPI implements ISteamWebAPI {

	/**
	 * Read once when the class loads. log prints only when the property is "true", and the output
	 * then includes whole request and response bodies.
	 */
	private static final boolean DEBUG = Boolean.getBoolean("net.telvaza.steam.Steam.DEBUG");

	/**
	 * Filled by Jsonifier.dejsonify from the "response" object. errorcode and errordesc are read
	 * only when result is not "OK".
	 */
	private static class Error {
		int errorcode;
		String errordesc;
	}

	private static class Response {
		String result;
		Error error;
		Json params;
	}

	static void log(String msg) {
		if (DEBUG) System.out.println(msg);
	}

	private boolean inited;

	private String accessKey;
	private int appID;

	private SteamMicroTxn steamMicroTxn;
	private SteamUserAuth steamUserAuth;

	@Override
	public void init(String accessKey, int appID) {
		// A second init is ignored, so the first key and app ID stay in use. To change them, call
		// cleanup first.
		if (inited) {
			log("Steam Web API is already inited");
			return;
		}
		inited = true;
		this.accessKey = accessKey;
		this.appID = appID;

		steamMicroTxn = new SteamMicroTxn(this);
		steamUserAuth = new SteamUserAuth(this);
	}

	@Override
	public void cleanup() {
		if (!inited) {
			return;
		}
		// appID is left as it was, but nothing reads it again until the next init sets it.
		inited = false;
		accessKey = null;

		steamMicroTxn = null;
		steamUserAuth = null;
	}

	@Override
	public boolean isInited() {
		return inited;
	}

	private void checkInited() {
		// Keeps the getters from returning the null helpers that exist before init and after
		// cleanup.
		if (!inited) throw new RuntimeException("SteamWeb not inited");
	}

	@Override
	public ISteamMicroTxn getMicroTxn() {
		checkInited();
		return steamMicroTxn;
	}

	@Override
	public ISteamUserAuth getUserAuth() {
		checkInited();
		return steamUserAuth;
	}

	<T> T post(boolean secure, String method, Object[] params, Class<T> result) throws IOException, SteamWebException {
		// params is a flat array of name/value pairs. For example, {"a", 5, "b", null} sends only
		// a=5.
		return process(doPost(secure, method, params), result);
	}

	<T> T get(boolean secure, String method, Object[] params, Class<T> result) throws IOException, SteamWebException {
		return process(doGet(secure, method, params), result);
	}

	<T> T getAlt(boolean secure, String method, Object[] params, Class<T> result) throws IOException, SteamWebException {
		// Here the result and the params are found inside "params" of "response"
		return processResultInsideParams(doGet(secure, method, params), result);
	}

	/**
	 * The reply must look like {"response":{"result":"OK","params":{...}}}. The result class needs
	 * a no-argument constructor, which may be private because setAccessible is called.
	 */
	private <T> T process(Json response, Class<T> result) throws IOException, SteamWebException {
		try {
			Response parsedResponse;
			try {
				parsedResponse = Jsonifier.dejsonify(new Response(), response.getObject("response"));
			} catch (Exception e) {
				throw new IOException("Failed to parse response", e);
			}
			// If "result" is missing, this throws a NullPointerException. The outer catch turns it
			// into a "Corrupt or unexpected response" IOException. A non-OK result with no "error"
			// object fails the same way.
			if (!parsedResponse.result.equals("OK")) {
				throw new SteamWebException(parsedResponse.error.errorcode, parsedResponse.error.errordesc);
			}
			try {
				Constructor<T> ctor = result.getDeclaredConstructor();
				ctor.setAccessible(true);
				return Jsonifier.dejsonify(ctor.newInstance(), parsedResponse.params);
			} catch (Exception e) {
				throw new IOException("Failed to parse response", e);
			}
		} catch (IOException | SteamWebException e) {
			throw e;
		} catch (Exception e) {
			throw new IOException("Corrupt or unexpected response " + response, e);
		}
	}

	/**
	 * Here "result" sits inside "params", while "error" is still a sibling of "params" under
	 * "response".
	 */
	private <T> T processResultInsideParams(Json response, Class<T> result) throws IOException, SteamWebException {
		try {
			Json params = response.getObject("response").getObject("params");
			if (!params.getString("result").equals("OK")) {
				Json error = response.getObject("response").getObject("error");
				throw new SteamWebException(error.getInt("errorcode"), error.getString("errordesc"));
			} else {
				try {
					Constructor<T> ctor = result.getDeclaredConstructor();
					ctor.setAccessible(true);
					return Jsonifier.dejsonify(ctor.newInstance(), params);
				} catch (Exception e) {
					throw new IOException("Failed to parse response", e);
				}
			}
		} catch (IOException | SteamWebException e) {
			throw e;
		} catch (Exception e) {
			throw new IOException("Corrupted or unexpected response: " + response);
		}
	}

	// Keeps the access key out of debug output
	private String hideKey(String text) throws IOException {
		if (accessKey == null) return text;
		// The key is matched in its URL-encoded form, which is how it appears in the built query
		// or body. The raw key would not be found if encoding changes it.
		return text.replace("key=" + URLEncoder.encode(accessKey, "UTF-8"), "key=<hidden>");
	}

	private Json doGet(boolean secure, String method, Object[] params) throws IOException {
		// Construct the URL
		StringBuilder url = new StringBuilder(256);
		if (secure) {
			url.append("https:");
		} else {
			url.append("http:");
		}
		// The host can be replaced with the net.telvaza.steam.web.host system property. method
		// becomes the path after the host.
		url.append("//").append(System.getProperty("net.telvaza.steam.web.host", "api.steampowered.com")).append("/");
		url.append(method);

		// Add the URL params; params holds name/value pairs, null values are skipped
		url.append("?format=json");
		// The key is sent only on https requests. doGet, unlike doPost, does not add appid, so
		// callers must pass it in params when it is needed.
		if (secure) {
			url.append("&key=");
			url.append(URLEncoder.encode(accessKey, "UTF-8"));
		}

		// params must have even length, or params[i+1] runs past the end. Names are appended as
		// given, and only values are URL-encoded.
		for (int i = 0; i < params.length; i += 2) {
			if (params[i+1] != null) {
				String param = (String)params[i];
				String value = params[i+1].toString();

				url.append("&");
				url.append(param);
				url.append("=");
				url.append(URLEncoder.encode(value, "UTF-8"));
			}
		}

		log(hideKey(url.toString()));
		HttpURLConnection con = (HttpURLConnection)new URL(url.toString()).openConnection();
		con.setDoInput(true);
		con.setDoOutput(false);
		con.setAllowUserInteraction(false);
		con.setUseCaches(false);
		con.setDefaultUseCaches(false);
		con.addRequestProperty("Content-Type", "application/x-www-form-urlencoded");

		// getResponseCode sends the request. Any status other than 200 becomes an IOException, and
		// the body is not read.
		int responseCode = con.getResponseCode();
		if (responseCode != HttpURLConnection.HTTP_OK) {
			throw new IOException("HTTP response: " + responseCode + " " + con.getResponseMessage());
		}
		String result;
		try (
			InputStream is = con.getInputStream();
			BufferedInputStream bis = new BufferedInputStream(is);
			ByteArrayOutputStream baos = new ByteArrayOutputStream(4096)
		) {
			int read = 0;
			byte[] buf = new byte[4096];
			// The bytes are collected until read returns -1 and decoded only at the end. This
			// keeps a multi-byte UTF-8 character that is split across two 4096-byte reads intact.
			do {
				read = bis.read(buf);
				if (read >= 0) {
					baos.write(buf, 0, read);
				}
			} while (read >= 0);
			result = new String(baos.toByteArray(), "UTF-8");
		}
		log(result);
		return Json.parse(result);
	}

	private Json doPost(boolean secure, String method, Object[] params) throws IOException {
		// Construct the URL
		StringBuilder url = new StringBuilder(256);
		if (secure) {
			url.append("https:");
		} else {
			url.append("http:");
		}
		url.append("//").append(System.getProperty("net.telvaza.steam.web.host", "api.steampowered.com")).append("/");
		url.append(method);

		// Construct the request
		StringBuilder request = new StringBuilder(params.length * 16);
		request.append("appid=");
		request.append(URLEncoder.encode(String.valueOf(appID), "UTF-8"));
		request.append("&format=");
		request.append(URLEncoder.encode("json", "UTF-8"));
		if (secure) {
			request.append("&key=");
			request.append(URLEncoder.encode(accessKey, "UTF-8"));
		}

		// Add the request params; params holds name/value pairs, null values are skipped
		for (int i = 0; i < params.length; i += 2) {
			String param = (String)params[i];
			if (params[i+1] != null) {
				String value = params[i+1].toString();

				request.append("&");
				request.append(param);
				request.append("=");
				request.append(URLEncoder.encode(value, "UTF-8"));
			}
		}

		String requestString = request.toString();
		if (DEBUG) System.out.println(hideKey(requestString).replace("&", "&\n"));

		HttpURLConnection con = (HttpURLConnection)new URL(url.toString()).openConnection();
		con.setDoInput(true);
		con.setDoOutput(true);
		con.setAllowUserInteraction(false);
		con.setDefaultUseCaches(false);
		con.setUseCaches(false);
		con.addRequestProperty("Content-Type", "application/x-www-form-urlencoded");
		// The length given is a character count. It equals the UTF-8 byte count only while every
		// character is ASCII. URLEncoder output always is, so param names must be ASCII too.
		con.setFixedLengthStreamingMode(requestString.length());
		con.setRequestMethod("POST");

		log(hideKey(request.toString()));
		// Closing the writer at the end of this block flushes the buffered body. The fixed-length
		// body must be complete before getResponseCode waits for the reply.
		try (
			OutputStream os = con.getOutputStream();
			BufferedOutputStream bos = new BufferedOutputStream(os);
			OutputStreamWriter writer = new OutputStreamWriter(bos, StandardCharsets.UTF_8)
		) {
			writer.write(requestString);
		}
		int responseCode = con.getResponseCode();
		if (responseCode != HttpURLConnection.HTTP_OK) {
			throw new IOException("HTTP response: " + responseCode + " " + con.getResponseMessage());
		}
		String result;
		try (
			InputStream is = con.getInputStream();
			BufferedInputStream bis = new BufferedInputStream(is);
			ByteArrayOutputStream baos = new ByteArrayOutputStream(4096)
		) {
			int read = 0;
			byte[] buf = new byte[4096];
			do {
				read = bis.read(buf);
				if (read >= 0) {
					baos.write(buf, 0, read);
				}
			} while (read >= 0);
			result = new String(baos.toByteArray(), "UTF-8");
		}
		log(result);
		return Json.parse(result);
	}
}
