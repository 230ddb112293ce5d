/*
 * Routes a choice from a two-item dialog to the owning ProgressWebView: item 0 calls onFirstChoice
 * with the view's context, and item 1 calls onSecondChoice.
 */
package cn.veltelio;

import android.content.DialogInterface;

import cn.veltelio.common.util.StorageUtil;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

import java.io.File;

class ProgressWebViewClickListener implements DialogInterface.OnClickListener {
    final ProgressWebView webView;

    ProgressWebViewClickListener(ProgressWebView view) {
        super();
        this.webView = view;
    }

    @Override
    @Instrumented
    public void onClick(DialogInterface dialog, int which) {
        VdsAgent.onClick(this, dialog, which);
        switch (which) {
            case 0:
                this.webView.onFirstChoice(this.webView.context);
                break;
            case 1:
                this.webView.onSecondChoice();
        }

        // This runs after the switch on every click, for any index, so the view's
        // compressImagePath always becomes compress.jpg inside the storage directory for its
        // context.
        this.webView.compressImagePath = StorageUtil.getStorageDir(this.webView.context) + File.separator + "compress.jpg";
    }
}
