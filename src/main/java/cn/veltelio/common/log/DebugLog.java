package cn.veltelio.common.log;

import android.util.Log;

import cn.veltelio.MWConfiguration;

/**
 * The SDK's debug log: written only while MWConfiguration's debug model is on.
 */
public class DebugLog {
    private static final String TAG = "VelteLio";

    private DebugLog() {
    }

    public static void v(String message) {
        if (MWConfiguration.isDebugModel()) {
            Log.v(TAG, message);
        }
    }
}
