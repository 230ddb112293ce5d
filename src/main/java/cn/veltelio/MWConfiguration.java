package cn.veltelio;

import android.content.Context;

/**
 * Settings the SDK is started with. The application context is kept for the whole process, so
 * parts without a context of their own (ShareHandler, DebugLog) can reach it.
 */
public class MWConfiguration {
    private static Context context;
    private static boolean debugModel;

    public MWConfiguration(Context context) {
        MWConfiguration.context = context.getApplicationContext();
    }

    /**
     * @param debugModel true writes the SDK's debug log lines (DebugLog), false keeps them quiet
     */
    public void setDebugModel(boolean debugModel) {
        MWConfiguration.debugModel = debugModel;
    }

    public static Context getContext() {
        return context;
    }

    public static boolean isDebugModel() {
        return debugModel;
    }
}
