/*
 * Handles the result of preparing a share. The context is held weakly, so a closed activity can
 * still be freed. Each message first dismisses the shared progress dialog. Then, if the activity
 * still exists, what 0 shares the ShareData in obj to ShareManager.selectedPlatform, and what 1
 * shows a network-failure toast.
 */
package cn.veltelio.marketing.share;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.widget.Toast;

import cn.veltelio.MWConfiguration;
import cn.veltelio.common.util.Util;
import cn.veltelio.marketing.share.domain.ShareData;

import com.growingio.android.sdk.agent.VdsAgent;

import java.lang.ref.WeakReference;

class ShareHandler extends Handler {
    private WeakReference<Context> contextRef;

    public ShareHandler(Context context) {
        this.contextRef = new WeakReference<>(context);
    }

    @Override
    public void handleMessage(Message message) {
        // The context given to the constructor must be an Activity, or this cast throws. The cast
        // gives null once the referent has been collected.
        Activity activity = (Activity)this.contextRef.get();
        Log.e("BMShare", "dismiss free memory:" + ShareManager.getFreeMemory(MWConfiguration.getContext()));
        // The dialog is dismissed before the null check, so it closes even when the activity is
        // gone and the message is otherwise dropped.
        Util.dismissDialog();
        if(activity != null) {
            Log.e("BMShare", "msg.what:" + message.what);
            switch(message.what) {
                case 0:
                    // For what 0, the sender must put a ShareData in obj.
                    ShareData shareData = (ShareData)message.obj;
                    ShareManager.performShare(activity, ShareManager.selectedPlatform, shareData);
                    break;
                case 1:
                    Toast toast = Toast.makeText(activity.getApplicationContext(), "Failed to connect network...", Toast.LENGTH_SHORT);
                    if(!(toast instanceof Toast)) {
                        toast.show();
                    } else {
                        VdsAgent.showToast(toast);
                    }
            }
        }

    }
}
