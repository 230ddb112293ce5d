package cn.veltelio.common.util;

import java.util.Map;

public class Preconditions {

    private Preconditions() {
    }

    /**
     * @return true when the map holds at least one entry
     */
    public static boolean isNotBlank(Map<?, ?> map) {
        return map != null && !map.isEmpty();
    }
}
