package cn.veltelio;

import android.content.Context;

/**
 * Hands out the link API. All APIs share one registry, so keys registered through one are seen by
 * the others and by MLink.getInstance.
 */
public class MLinkAPIFactory {

    private MLinkAPIFactory() {
    }

    public static MLink createAPI(Context context) {
        return MLink.getInstance(context);
    }
}
