package cn.veltelio.common.util;

import android.app.ProgressDialog;
import android.content.Context;

import java.util.Locale;

public class Util {
    private static ProgressDialog progressDialog;

    private Util() {
    }

    /**
     * @return the Chinese text when the device language is Chinese, else the English one
     */
    public static String getTextWithLanguage(String chinese, String english) {
        return Locale.getDefault().getLanguage().startsWith("zh") ? chinese : english;
    }

    /**
     * Shows a modal progress dialog with the message until dismissDialog; one at a time.
     */
    public static void showProgressDialog(Context context, String message) {
        dismissDialog();
        progressDialog = new ProgressDialog(context);
        progressDialog.setMessage(message);
        progressDialog.setCancelable(false);
        progressDialog.show();
    }

    public static void dismissDialog() {
        if (progressDialog != null) {
            if (progressDialog.isShowing()) {
                try {
                    progressDialog.dismiss();
                } catch (IllegalArgumentException e) {
                    // Its activity's window is already gone.
                }
            }
            progressDialog = null;
        }
    }
}
