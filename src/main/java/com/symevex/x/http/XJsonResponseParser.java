/*
 * Turns an xUtils response body into an object with Gson, logging the raw text first, and offers a
 * helper that logs long text in pieces. The request hooks do nothing, so parse is the only step
 * that shapes the result.
 */
package com.symevex.x.http;

import android.util.Log;

import com.google.gson.Gson;

import java.lang.reflect.Type;

import org.xutils.http.app.ResponseParser;
import org.xutils.http.request.UriRequest;

public class XJsonResponseParser implements ResponseParser<String> {
	Gson gson = new Gson();

	@Override
	public void beforeRequest(UriRequest request) throws Throwable {
	}

	@Override
	public void afterRequest(UriRequest request) throws Throwable {

	}

	@Override
	public Object parse(Type resultType, Class<?> resultClass, String result)
			throws Throwable {
		// Only resultClass steers Gson; resultType is not used, so generic element types are not
		// passed to the parser.
		Object jsonObject = null;
		try {
			Log.i("cc", "返回字符串：" + result);
			// empty JSON arrays are turned into null before parsing
			jsonObject = gson.fromJson(result.replaceAll("\\[\\]", "null"), resultClass);
		} catch (Exception e) {
			// Any parse failure is printed and null is returned, so callers see a null result
			// rather than an exception.
			e.printStackTrace();
		}
		return jsonObject;
	}

	public static void showLogCompletion(String log, int showCount) {
		// Example with showCount 4 and a 10-character log: the first call recurses on the last 6
		// characters, that call has 2 left over and logs those 2 under tag TAG; a log no longer
		// than showCount is logged whole under cc.
		if (log.length() > showCount) {
			String partLog = log.substring(0, showCount);
			if (log.length() - showCount > showCount) {
				partLog = log.substring(showCount, log.length());
				showLogCompletion(partLog, showCount);
			} else {
				String surplusLog = log.substring(showCount, log.length());
				Log.i("TAG", surplusLog);
			}
		} else {
			Log.i("cc", "返回字符串:" + log);
		}
	}
}
