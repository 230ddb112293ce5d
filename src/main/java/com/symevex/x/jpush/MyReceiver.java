/*
 * Handles JPush broadcasts by checking the action string. Registration, notification-received,
 * rich-push and connection events are only logged. Custom messages are passed on as a local
 * broadcast. A tapped notification has its extra JSON parsed into a PushResult, whose model code
 * picks the screen to open. If the app is running, only that screen starts; if not, MainActivity
 * is started beneath it. Every exception inside onReceive is caught and printed.
 */
package com.symevex.x.jpush;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.symevex.util.XStringPars;
import com.symevex.x.activity.DetailsWDActivity;
import com.symevex.x.activity.DetailsWZActivity;
import com.symevex.x.activity.GDDetailsActivity;
import com.symevex.x.activity.MainActivity;
import com.symevex.x.activity.ZTDetailsActivity;
import com.symevex.x.activity.ta.TaMainActivity;
import com.symevex.x.entity.PushResult;

import java.util.Iterator;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 自定义接收器
 */
public class MyReceiver extends BroadcastReceiver {
    private static final String TAG = "JPush";

    @Override
    public void onReceive(Context context, Intent intent) {
        // getExtras returns null for an intent without extras, and PushResult fields may be null;
        // the resulting exceptions land in the catch below instead of crashing the receiver.
        try {
            Bundle bundle = intent.getExtras();
            // printBundle runs for every broadcast before the action is checked, so each event's
            // extras are formatted for the log.
            Logger.d(TAG, "[MyReceiver] onReceive - " + intent.getAction() + ", extras: " + printBundle(bundle));

            if ("cn.jpush.android.intent.REGISTRATION".equals(intent.getAction())) {
                String regId = bundle.getString("cn.jpush.android.REGISTRATION_ID");
                Logger.d(TAG, "[MyReceiver] 接收Registration Id : " + regId);

            } else if ("cn.jpush.android.intent.MESSAGE_RECEIVED".equals(intent.getAction())) {
                Logger.d(TAG, "[MyReceiver] 接收到推送下来的自定义消息: " + bundle.getString("cn.jpush.android.MESSAGE"));
                // The message and its extras are sent on to listeners inside the app.
                processCustomMessage(context, bundle);

            } else if ("cn.jpush.android.intent.NOTIFICATION_RECEIVED".equals(intent.getAction())) {
                Logger.d(TAG, "[MyReceiver] 接收到推送下来的通知");
                int notifactionId = bundle.getInt("cn.jpush.android.NOTIFICATION_ID");
                Logger.d(TAG, "[MyReceiver] 接收到推送下来的通知的ID: " + notifactionId);

            } else if ("cn.jpush.android.intent.NOTIFICATION_OPENED".equals(intent.getAction())) {
                Logger.d(TAG, "[MyReceiver] 用户点击打开了通知");
                // The extra is a JSON string; Gson maps its fields onto PushResult, and a missing
                // extra gives a null push.
                String extras = bundle.getString("cn.jpush.android.EXTRA");
                //处理您自己对通知的点击逻辑
                PushResult push = new Gson().fromJson(extras, PushResult.class);
                // Whether the app process is alive decides between opening only the target screen
                // and building a back stack with MainActivity beneath it.
                boolean isCQ = XStringPars.isAppAlive(context, "com.symevex.x");
                if (isCQ) {
                    // Model codes are compared case-insensitively: "3" opens DetailsWDActivity
                    // with an id, "8" ZTDetailsActivity with a url, "100" TaMainActivity, "15" and
                    // "10" GDDetailsActivity, and any other code DetailsWZActivity.
                    if (push.getModel().equalsIgnoreCase("3")) {
                        Intent i = new Intent(context, DetailsWDActivity.class);
                        i.putExtra("id", "" + push.getId());
                        // The receiver's Context is not an Activity, so every start here needs
                        // FLAG_ACTIVITY_NEW_TASK.
                        i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        context.startActivity(i);
                    } else if (push.getModel().equalsIgnoreCase("8")) {
                        Intent i = new Intent(context, ZTDetailsActivity.class);
                        i.putExtra("url", push.getUrl());
                        i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        context.startActivity(i);
                    } else if (push.getModel().equalsIgnoreCase("100")) {
                        Intent i = new Intent(context, TaMainActivity.class);
                        // For "100", moduleid carries the model code itself and the push id is
                        // passed as userid, not id.
                        i.putExtra("moduleid", "" + push.getModel());
                        i.putExtra("userid", "" + push.getId());
                        i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        context.startActivity(i);
                    } else if (push.getModel().equalsIgnoreCase("15")) {
                        // "15" and "10" hand on the share and author extras, as the cold-start
                        // branch below does.
                        Intent i = new Intent(context, GDDetailsActivity.class);
                        i.putExtra("moduleid", "" + push.getModel());
                        i.putExtra("CONTENTID", "" + push.getId());
                        i.putExtra("url", push.getUrl());
                        i.putExtra("title", push.getTitle());
                        shareExtras(i, push);
                        i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        context.startActivity(i);
                    } else if (push.getModel().equalsIgnoreCase("10")) {
                        Intent i = new Intent(context, GDDetailsActivity.class);
                        i.putExtra("moduleid", "" + push.getModel());
                        i.putExtra("CONTENTID", "" + push.getId());
                        i.putExtra("title", push.getTitle());
                        i.putExtra("url", push.getUrl());
                        shareExtras(i, push);
                        i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        context.startActivity(i);
                    } else {
                        // The fallback keeps the model code as moduleid, so the detail screen can
                        // tell which module sent it.
                        Intent i = new Intent(context, DetailsWZActivity.class);
                        i.putExtra("moduleid", "" + push.getModel());
                        i.putExtra("id", "" + push.getId());
                        i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        context.startActivity(i);
                    }
                } else {
                    // startActivities launches both intents in order, so MainActivity lies under
                    // the detail screen and back returns to it, not out of the app.
                    if (push.getModel().equalsIgnoreCase("3")) {
                        Intent[] two = new Intent[2];
                        two[0] = new Intent(context, MainActivity.class);
                        // Both intents carry NEW_TASK because the launch starts from a
                        // non-Activity Context.
                        two[0].setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        two[1] = new Intent(context, DetailsWDActivity.class);
                        two[1].putExtra("id", "" + push.getId());
                        two[1].setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        context.startActivities(two);
                    } else if (push.getModel().equalsIgnoreCase("8")) {
                        Intent[] two = new Intent[2];
                        two[0] = new Intent(context, MainActivity.class);
                        two[0].setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        two[1] = new Intent(context, ZTDetailsActivity.class);
                        two[1].putExtra("url", push.getUrl());
                        two[1].setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        context.startActivities(two);
                    } else if (push.getModel().equalsIgnoreCase("100")) {
                        // "100" opens TaMainActivity alone in both branches, with no MainActivity
                        // beneath it.
                        Intent i = new Intent(context, TaMainActivity.class);
                        i.putExtra("moduleid", "" + push.getModel());
                        i.putExtra("userid", "" + push.getId());
                        i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        context.startActivity(i);
                    } else if (push.getModel().equalsIgnoreCase("15")) {
                        Intent[] two = new Intent[2];
                        two[0] = new Intent(context, MainActivity.class);
                        two[0].setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        two[1] = new Intent(context, GDDetailsActivity.class);
                        two[1].putExtra("moduleid", "" + push.getModel());
                        two[1].putExtra("CONTENTID", "" + push.getId());
                        two[1].putExtra("title", push.getTitle());
                        // isSave is put as an int 0, so the receiving screen must read it with
                        // getIntExtra.
                        two[1].putExtra("isSave", 0);
                        two[1].putExtra("shareUrl", push.getShareUrl());
                        two[1].putExtra("url", push.getUrl());
                        two[1].putExtra("ptimg", push.getPtimg());
                        two[1].putExtra("contents", push.getContents());

                        // Author details for the content, read by GDDetailsActivity alongside the
                        // share fields.
                        two[1].putExtra("CELEID", push.getCELEID());
                        two[1].putExtra("userimg", push.getUserimg());
                        two[1].putExtra("username", push.getUsername());
                        two[1].putExtra("userintro", push.getUserintro());
                        two[1].putExtra("usertypeimg", push.getUsertypeimg());


                        two[1].setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        context.startActivities(two);
                    } else if (push.getModel().equalsIgnoreCase("10")) {
                        // "10" passes the same extras as "15"; only the order of the puts differs.
                        Intent[] two = new Intent[2];
                        two[0] = new Intent(context, MainActivity.class);
                        two[0].setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        two[1] = new Intent(context, GDDetailsActivity.class);
                        two[1].putExtra("moduleid", "" + push.getModel());
                        two[1].putExtra("CONTENTID", "" + push.getId());
                        two[1].putExtra("title", push.getTitle());
                        two[1].putExtra("isSave", 0);
                        two[1].putExtra("shareUrl", push.getShareUrl());
                        two[1].putExtra("url", push.getUrl());
                        two[1].putExtra("ptimg", push.getPtimg());
                        two[1].putExtra("contents", push.getContents());

                        two[1].putExtra("CELEID", push.getCELEID());
                        two[1].putExtra("userimg", push.getUserimg());
                        two[1].putExtra("username", push.getUsername());
                        two[1].putExtra("userintro", push.getUserintro());
                        two[1].putExtra("usertypeimg", push.getUsertypeimg());
                        two[1].setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        context.startActivities(two);
                    } else {
                        // Any unknown model code still opens a detail screen over MainActivity.
                        Intent[] two = new Intent[2];
                        two[0] = new Intent(context, MainActivity.class);
                        two[0].setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        two[1] = new Intent(context, DetailsWZActivity.class);
                        two[1].putExtra("moduleid", "" + push.getModel());
                        two[1].putExtra("id", "" + push.getId());
                        two[1].setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        context.startActivities(two);
                    }
                }
            } else if ("cn.jpush.android.intent.ACTION_RICHPUSH_CALLBACK".equals(intent.getAction())) {
                Logger.d(TAG, "[MyReceiver] 用户收到到RICH PUSH CALLBACK: " + bundle.getString("cn.jpush.android.EXTRA"));

            } else if ("cn.jpush.android.intent.CONNECTION".equals(intent.getAction())) {
                // The connection state defaults to false when the extra is absent.
                boolean connected = intent.getBooleanExtra("cn.jpush.android.CONNECTION_CHANGE", false);
                Logger.w(TAG, "[MyReceiver]" + intent.getAction() + " connected state change to " + connected);
            } else {
                // Any other action is only logged, with no further handling.
                Logger.d(TAG, "[MyReceiver] Unhandled intent - " + intent.getAction());
            }
        }catch (Exception e){
            // Exceptions are printed and not rethrown, so onReceive always returns normally.
            e.printStackTrace();
        }
    }

    /** The share and author extras GDDetailsActivity reads, as the cold-start branches hand them on. */
    private static void shareExtras(Intent i, PushResult push) {
        // isSave is an int here too, matching the cold-start intents; with moduleid, CONTENTID,
        // url and title added by the caller, a running app gets the same extras as a cold start.
        i.putExtra("isSave", 0);
        i.putExtra("shareUrl", push.getShareUrl());
        i.putExtra("ptimg", push.getPtimg());
        i.putExtra("contents", push.getContents());
        i.putExtra("CELEID", push.getCELEID());
        i.putExtra("userimg", push.getUserimg());
        i.putExtra("username", push.getUsername());
        i.putExtra("userintro", push.getUserintro());
        i.putExtra("usertypeimg", push.getUsertypeimg());
    }

    // 打印所有的 intent extra 数据
    private static String printBundle(Bundle bundle) {
        // Builds one line per extra, each starting with a newline, so an empty bundle gives an
        // empty string.
        StringBuilder sb = new StringBuilder();
        for (String key : bundle.keySet()) {
            // These two keys hold an int and a boolean, so they are read with their own getters;
            // Bundle.getString returns null for a value of another type.
            if (key.equals("cn.jpush.android.NOTIFICATION_ID")) {
                sb.append("\nkey:" + key + ", value:" + bundle.getInt(key));
            }else if(key.equals("cn.jpush.android.CONNECTION_CHANGE")){
                sb.append("\nkey:" + key + ", value:" + bundle.getBoolean(key));
            } else if (key.equals("cn.jpush.android.EXTRA")) {
                // An empty or missing extra is only noted in the log and adds nothing to the
                // result.
                if (TextUtils.isEmpty(bundle.getString("cn.jpush.android.EXTRA"))) {
                    Logger.i(TAG, "This message has no Extra data");
                    continue;
                }

                try {
                    // Each top-level key of the extra JSON gets its own line; for example the
                    // extra {"id":5} adds "key:cn.jpush.android.EXTRA, value: [id - 5]".
                    JSONObject json = new JSONObject(bundle.getString("cn.jpush.android.EXTRA"));
                    Iterator<String> it =  json.keys();

                    while (it.hasNext()) {
                        String myKey = it.next().toString();
                        sb.append("\nkey:" + key + ", value: [" +
                                myKey + " - " +json.optString(myKey) + "]");
                    }
                } catch (JSONException e) {
                    // Malformed extra JSON is logged and skipped, and the loop goes on to the
                    // other keys.
                    Logger.e(TAG, "Get message extra JSON error!");
                }

            } else {
                // All other keys are read as strings.
                sb.append("\nkey:" + key + ", value:" + bundle.getString(key));
            }
        }
        return sb.toString();
    }

    // 将自定义消息通过本地广播发出
    private void processCustomMessage(Context context, Bundle bundle) {
        String message = bundle.getString("cn.jpush.android.MESSAGE");
        String extras = bundle.getString("cn.jpush.android.EXTRA");
        // Listeners must register for this exact action string to receive custom messages.
        Intent msgIntent = new Intent("com.symevex.x.MESSAGE_RECEIVED_ACTION");
        msgIntent.putExtra("message", message);
        // Extras are attached only when they parse as a JSON object with at least one key; "{}" is
        // left off, and malformed text is printed while the message is still sent.
        if (!ExampleUtil.isEmpty(extras)) {
            try {
                JSONObject extraJson = new JSONObject(extras);
                if (extraJson.length() > 0) {
                    msgIntent.putExtra("extras", extras);
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        // LocalBroadcastManager delivers only to receivers registered in this app's process.
        LocalBroadcastManager.getInstance(context).sendBroadcast(msgIntent);
    }
}
