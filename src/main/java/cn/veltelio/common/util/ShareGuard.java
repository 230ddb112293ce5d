/*
 * Checks the active network before a share. It returns false and shows a short localized toast
 * when there is none.
 */
package cn.veltelio.common.util;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.widget.Toast;

/**
 * Lets a share start only while the device is online; otherwise tells the user so.
 */
public class ShareGuard {

    private ShareGuard() {
    }

    public static boolean canShare(Context context) {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // A missing connectivity service counts as offline.
        NetworkInfo info = manager == null ? null : manager.getActiveNetworkInfo();
        if (info != null && info.isConnected()) {
            return true;
        }
        Toast.makeText(context, Util.getTextWithLanguage("网络不可用，请检查网络连接。", "The network is unavailable."),
                Toast.LENGTH_SHORT).show();
        return false;
    }
}
