package cn.veltelio;

import android.content.Context;
import android.content.SharedPreferences;
import android.net.Uri;

import cn.veltelio.common.log.DebugLog;
import cn.veltelio.mlink.MLinkCallback;

import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Routes app links of the form {@code symevex://mlink/<key>?PARAM=value&...}: the first path
 * segment is the key, the query parameters (decoded once) are handed to the callback registered
 * for that key, else to the default callback. A link that finds neither (keys not registered yet)
 * is kept, in memory and in preferences so it outlives the process, and routed by deferredRouter()
 * or checkYYB() once a callback for it is registered.
 */
public class MLink {
    private static final String PREFS = "veltelio_mlink";
    private static final String KEPT_LINK = "kept_link";

    private static MLink instance;

    private Context context;
    private final Map<String, MLinkCallback> callbacks = new HashMap<String, MLinkCallback>();
    private MLinkCallback defaultCallback;

    private MLink(Context context) {
        this.context = context.getApplicationContext();
    }

    public static synchronized MLink getInstance(Context context) {
        if (instance == null) {
            instance = new MLink(context);
        } else {
            // The registry lives as long as the process; the context follows the newest application.
            instance.context = context.getApplicationContext();
        }
        return instance;
    }

    public void register(String key, MLinkCallback callback) {
        callbacks.put(key, callback);
    }

    public void registerDefault(MLinkCallback callback) {
        defaultCallback = callback;
    }

    /**
     * Runs the callback for the link's key, else the default one; keeps the link when neither is
     * registered.
     */
    public void router(Uri uri) {
        if (uri == null) {
            return;
        }
        MLinkCallback callback = findCallback(uri);
        if (callback == null) {
            DebugLog.v("MLink keeps " + uri + " until its key is registered");
            prefs().edit().putString(KEPT_LINK, uri.toString()).apply();
            return;
        }
        DebugLog.v("MLink routes " + uri);
        callback.execute(parameters(uri), uri, context);
    }

    /**
     * Routes the kept link once a callback for it is registered; until then it stays kept.
     */
    public void deferredRouter() {
        String kept = prefs().getString(KEPT_LINK, null);
        if (kept == null) {
            return;
        }
        Uri uri = Uri.parse(kept);
        if (findCallback(uri) != null) {
            prefs().edit().remove(KEPT_LINK).apply();
            router(uri);
        }
    }

    /**
     * For a launch that carries no link (as from an app store, YYB): the link kept from an earlier
     * launch, if any, is routed now.
     */
    public void checkYYB() {
        deferredRouter();
    }

    private MLinkCallback findCallback(Uri uri) {
        List<String> segments = uri.getPathSegments();
        if (!segments.isEmpty()) {
            MLinkCallback callback = callbacks.get(segments.get(0));
            if (callback != null) {
                return callback;
            }
        }
        return defaultCallback;
    }

    private static Map<String, String> parameters(Uri uri) {
        Map<String, String> paramMap = new LinkedHashMap<String, String>();
        if (uri.isHierarchical()) {
            for (String name : uri.getQueryParameterNames()) {
                paramMap.put(name, uri.getQueryParameter(name));
            }
        }
        return paramMap;
    }

    private SharedPreferences prefs() {
        return context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }
}
