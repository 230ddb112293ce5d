package cn.veltelio.common.util;

import android.content.Context;

import java.io.File;

public class StorageUtil {

    private StorageUtil() {
    }

    /**
     * @return the folder (created if missing) for the SDK's files: downloaded share images, photos
     *         and compressed images for the web view; on external storage when there is one
     */
    public static String getStorageDir(Context context) {
        File base = context.getExternalCacheDir();
        if (base == null) {
            base = context.getCacheDir();
        }
        File dir = new File(base, "veltelio");
        if (!dir.exists()) {
            dir.mkdirs();
        }
        return dir.getAbsolutePath();
    }
}
