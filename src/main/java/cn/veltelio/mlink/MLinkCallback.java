package cn.veltelio.mlink;

import android.content.Context;
import android.net.Uri;

import java.util.Map;

/**
 * Run by the router for a link whose key it was registered under.
 */
public interface MLinkCallback {

    /**
     * @param paramMap the link's query parameters, names as written in the link, values decoded once
     * @param uri the link itself
     * @param context the application context
     */
    void execute(Map<String, String> paramMap, Uri uri, Context context);
}
