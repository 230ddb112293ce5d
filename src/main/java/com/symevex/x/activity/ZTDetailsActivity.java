/*
 * Shows a web page in its own ZTWebView and keeps it current through two paths. An EventBus event
 * of type 5000 reloads it in place. A 200 result from a child activity fetches fresh data through
 * XHttp and restarts this activity on the returned URL. The share button fetches the same data on
 * each tap and passes its fields to Util.ShareAction. EventBus registration in onCreate is
 * balanced by unregistering in onDestroy.
 */
package com.symevex.x.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.NavUtils;
import android.support.v4.app.TaskStackBuilder;
import android.view.View;

import com.symevex.x.R;
import com.symevex.x.entity.BusEntity;
import com.symevex.x.entity.ZTResult;
import com.symevex.x.http.XBaseProgressCallbackImpl;
import com.symevex.x.http.XHttp;
import com.symevex.x.util.Util;
import com.symevex.x.view.ZTWebView;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

@ContentView(R.layout.activity_ztdetails)
public class ZTDetailsActivity extends BaseWebActivity {
    /**
     * While this is false, onBackPressed does only the default back handling.
     */
    private boolean startType = false;
    String url;
    @ViewInject(R.id.item_gz_content)
    ZTWebView contenttxt;

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void PostGet(BusEntity bus) {
        // Events of any other type are ignored here.
        if (bus.getType() == 5000) {
            contenttxt.reload();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // EventBus throws if the same subscriber is registered twice, so registration is checked
        // first.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        init();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // On result 200 the activity replaces itself: finish() runs, then a new instance starts
        // with the fetched URL as its url extra, so pressing back does not return to the stale
        // page.
        if (resultCode == 200) {
            XHttp.httpzhiUrl(new XBaseProgressCallbackImpl<ZTResult>() {
                @Override
                public void onSuccess(final ZTResult resul) {
                    super.onSuccess(resul);
                    finish();
                    startActivity(new Intent(ZTDetailsActivity.this, ZTDetailsActivity.class).putExtra("url", resul.getData().getList().getURL()));
                }
            });
        }
    }

    @Event(value = {R.id.ico_right_sertch})
    private void Click(View v) {
        switch (v.getId()) {
            case R.id.ico_right_sertch:
                // Share data comes from a fresh request on each tap rather than from anything
                // cached in this activity.
                XHttp.httpzhiUrl(new XBaseProgressCallbackImpl<ZTResult>() {
                    @Override
                    public void onSuccess(ZTResult resul) {
                        super.onSuccess(resul);
                        // share=1 is added once: "p?x=1" becomes "p?x=1&share=1", "p" becomes
                        // "p?share=1". The numeric model, content and CELE ids are turned into
                        // strings by concatenating with "".
                        Util.ShareAction(ZTDetailsActivity.this, resul.getData().getList().getSHAREURL().contains("share=1") ? resul.getData().getList().getSHAREURL() : resul.getData().getList().getSHAREURL().contains("?") ? resul.getData().getList().getSHAREURL() + "&share=1" : resul.getData().getList().getSHAREURL() + "?share=1"
                                , resul.getData().getList().getTITLE(), resul.getData().getList().getIMG(), resul.getData().getList().getINFO(), "" + resul.getData().getList().getMODELID(), "" + resul.getData().getList().getCONTENTID(), "" + resul.getData().getList().getCELEID(), null, null, null, 0, null, 1, 3, 4, 0);
                    }
                });
                break;
        }
    }

    @Override
    public void onBackPressed() {
        if (startType) {
            Intent upIntent = NavUtils.getParentActivityIntent(this);
            // If the parent is not in the current task, its back stack is rebuilt and started;
            // otherwise the existing parent is brought forward with the activities above it
            // cleared.
            if (NavUtils.shouldUpRecreateTask(this, upIntent)) {
                TaskStackBuilder.create(this).addNextIntentWithParentStack(upIntent).startActivities();
            } else {
                upIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                NavUtils.navigateUpTo(this, upIntent);
            }
        }
        // This runs in both branches, so this activity still finishes after any up navigation.
        super.onBackPressed();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

}
