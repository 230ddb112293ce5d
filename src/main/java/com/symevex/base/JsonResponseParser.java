/*
 * Turns an xUtils response body into an object of the result class with Gson, logging the raw text
 * first; the before and after request hooks do nothing.
 */
package com.symevex.base;

import android.util.Log;

import com.google.gson.Gson;

import java.lang.reflect.Type;

import org.xutils.http.app.ResponseParser;
import org.xutils.http.request.UriRequest;

/**
 * 框架JSON结果解析器
 *    用于@HttpResponse(parser = JsonResponseParser.class)的结果类,返回字符串由Gson转为resultClass
 */
public class JsonResponseParser implements ResponseParser<String> {
    Gson gson = new Gson();

    @Override
    public void beforeRequest(UriRequest request) throws Throwable {

    }

    @Override
    public void afterRequest(UriRequest request) throws Throwable {

    }

    @Override
    public Object parse(Type resultType, Class<?> resultClass, String result) throws Throwable {
        // 解析失败时打印异常并返回null
        Object jsonObject = null;
        try {
            Log.i("cc", "返回字符串：" + result);
            // Gson gets only resultClass, not resultType, so generic type arguments play no part
            // in the parsed result.
            jsonObject = gson.fromJson(result, resultClass);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return jsonObject;
    }
}
