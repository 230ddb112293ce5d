package cn.veltelio;

import cn.veltelio.common.log.DebugLog;

/**
 * Entry point of the SDK: started once with its configuration (made by new MWConfiguration, which
 * keeps the context and debug setting) before links are registered.
 */
public class VelteLioSDK {
    private VelteLioSDK() {
    }

    public static void initSDK(MWConfiguration config) {
        DebugLog.v("VelteLioSDK init, debug " + MWConfiguration.isDebugModel());
    }
}
