package cn.veltelio.mlink;

import android.content.Context;
import android.content.Intent;

import java.util.Map;

/**
 * Opens a screen with a link's parameters as string extras under their own names.
 */
public class MLinkIntentBuilder {

    private MLinkIntentBuilder() {
    }

    public static void buildIntent(Map<String, String> paramMap, Context context, Class<?> target) {
        Intent intent = new Intent(context, target);
        // The router's context is the application context, which can only start a new task.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        if (paramMap != null) {
            for (Map.Entry<String, String> entry : paramMap.entrySet()) {
                intent.putExtra(entry.getKey(), entry.getValue());
            }
        }
        context.startActivity(intent);
    }
}
