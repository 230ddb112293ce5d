/*
 * Offers cancelable stock requests whose xUtils callback receives a parsed object rather than a
 * string. get wraps that callback in a ProgressCallback that forwards every event, parsing in
 * onSuccess and passing progress events on only when the caller's callback can take them. Every
 * URL is built from Network.base, so the same server and initialisation rule apply.
 */
package com.symevex.webstock.http;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.symevex.webstock.stock.entity.SertchStockResult;
import com.symevex.webstock.stock.entity.StockSSHQEntity;

import java.lang.reflect.Type;
import java.util.List;

import org.xutils.common.Callback;
import org.xutils.http.RequestParams;
import org.xutils.x;

/**
 * 行情数据请求(xUtils回调形式)
 *    请求发往应用服务器的stock/路径,返回的JSON用Gson解析后交给callback,回调在主线程
 */
public class StockData {

    private static final Gson gson = new Gson();

    /**
     * 实时行情;symbols为逗号分隔的 市场前缀+代码
     */
    public static Callback.Cancelable getSSHQ(String symbols, Callback.CommonCallback<List<StockSSHQEntity>> callback) {
        // Same endpoint and parameter as Network.getSSHQ, but the caller can cancel through the
        // returned handle and sees failures through onError rather than as null.
        RequestParams params = new RequestParams(Network.base() + "stock/sshq");
        params.addQueryStringParameter("symbols", symbols);
        return get(params, new TypeToken<List<StockSSHQEntity>>() {
        }.getType(), callback);
    }

    /**
     * 按代码搜索股票(数字)
     */
    public static Callback.Cancelable getSertchStockList(Callback.CommonCallback<SertchStockResult> callback, String key, String page, String pagesize) {
        // page and pagesize are sent as the given strings; this method and the searchjc one differ
        // only in their path.
        RequestParams params = new RequestParams(Network.base() + "stock/search");
        params.addQueryStringParameter("key", key);
        params.addQueryStringParameter("page", page);
        params.addQueryStringParameter("pagesize", pagesize);
        return get(params, SertchStockResult.class, callback);
    }

    /**
     * 按简拼(字母)搜索股票
     */
    public static Callback.Cancelable getSertchStockListJC(Callback.CommonCallback<SertchStockResult> callback, String key, String page, String pagesize) {
        RequestParams params = new RequestParams(Network.base() + "stock/searchjc");
        params.addQueryStringParameter("key", key);
        params.addQueryStringParameter("page", page);
        params.addQueryStringParameter("pagesize", pagesize);
        return get(params, SertchStockResult.class, callback);
    }

    /**
     * GET字符串结果,解析为type后转给callback(带进度的callback同时收到onStarted)
     */
    private static <T> Callback.Cancelable get(RequestParams params, final Type type, final Callback.CommonCallback<T> callback) {
        // The inner callback is typed to String so that xUtils hands over the raw body, which is
        // then parsed here with the caller's Type.
        return x.http().get(params, new Callback.ProgressCallback<String>() {
            @Override
            public void onWaiting() {
                // Raw cast: progress events reach a caller only if its callback is a
                // ProgressCallback, as subclasses of LibraryBaseProgressCallbackImpl are.
                if (callback instanceof Callback.ProgressCallback) {
                    ((Callback.ProgressCallback) callback).onWaiting();
                }
            }

            @Override
            public void onStarted() {
                if (callback instanceof Callback.ProgressCallback) {
                    ((Callback.ProgressCallback) callback).onStarted();
                }
            }

            @Override
            public void onLoading(long total, long current, boolean isDownloading) {
                if (callback instanceof Callback.ProgressCallback) {
                    ((Callback.ProgressCallback) callback).onLoading(total, current, isDownloading);
                }
            }

            @Override
            public void onSuccess(String result) {
                // Parse errors are not caught here; xUtils passes an exception thrown from
                // onSuccess to onError with isOnCallback true, and a JSON null body gives the
                // callback null.
                callback.onSuccess(gson.fromJson(result, type));
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                callback.onError(ex, isOnCallback);
            }

            @Override
            public void onCancelled(CancelledException cex) {
                callback.onCancelled(cex);
            }

            @Override
            public void onFinished() {
                // Forwarded in each case, so callers can put cleanup in their own onFinished.
                callback.onFinished();
            }
        });
    }
}
