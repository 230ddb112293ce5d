// Stand-in for Umeng share's UMShareAPI (Umeng share is not served): platform sign-in without the
// platform. No WeChat is reached: doOauthVerify for WeChat completes only with the profile named
// by this stand-in's own setting, the static field wechatProfile or else the system property
// "umeng.wechat.profile", written as "key=value&key=value" (for example
// "openid=o123&nickname=Tom&code=abc"); when neither is set, or for any other platform, the
// listener gets onError. A WeChat sign-in answers as WeChat's SDK does: the result goes to the app's
// callback activity <package>.wxapi.WXEntryActivity with the extras errCode (the profile's
// "errCode", 0 when absent) and code (the profile's "code"), and not to the listener.
// deleteOauth forgets a platform's sign-in. Results arrive on the main
// thread after onStart. Shares report their own results (ShareAction), so onActivityResult has
// nothing left to deliver, and release has no activity to let go of.
package com.umeng.socialize;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

import com.umeng.socialize.bean.SHARE_MEDIA;

import java.util.Collections;
import java.util.EnumMap;
import java.util.LinkedHashMap;
import java.util.Map;

public class UMShareAPI {

    /** The action code passed to UMAuthListener for a sign-in. */
    private static final int ACTION_AUTH = 0;
    /** The action code passed to UMAuthListener for a sign-out. */
    private static final int ACTION_DELETE = 1;
    private static final String PROFILE_PROPERTY = "umeng.wechat.profile";

    /** The WeChat profile a sign-in completes with ("key=value&..."); null falls back to the system property. */
    public static String wechatProfile;

    private static UMShareAPI instance;

    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Map<SHARE_MEDIA, Map<String, String>> signedIn = new EnumMap<>(SHARE_MEDIA.class);

    private UMShareAPI() {
    }

    public static synchronized UMShareAPI get(Context context) {
        if (instance == null) {
            instance = new UMShareAPI();
        }
        return instance;
    }

    public void doOauthVerify(final Activity activity, final SHARE_MEDIA platform, final UMAuthListener listener) {
        listener.onStart(platform);
        final Map<String, String> profile = platform == SHARE_MEDIA.WEIXIN ? configuredProfile() : null;
        if (profile != null) {
            signedIn.put(platform, profile);
        }
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (profile != null) {
                    Intent answer = new Intent().setClassName(activity, activity.getPackageName() + ".wxapi.WXEntryActivity");
                    answer.putExtra("errCode", profile.containsKey("errCode") ? Integer.parseInt(profile.get("errCode")) : 0);
                    answer.putExtra("code", profile.get("code"));
                    activity.startActivity(answer);
                } else {
                    listener.onError(platform, ACTION_AUTH, new IllegalStateException(
                            "no " + platform + " account is available to sign in with"));
                }
            }
        });
    }

    public void deleteOauth(Activity activity, final SHARE_MEDIA platform, final UMAuthListener listener) {
        listener.onStart(platform);
        signedIn.remove(platform);
        handler.post(new Runnable() {
            @Override
            public void run() {
                listener.onComplete(platform, ACTION_DELETE, Collections.<String, String>emptyMap());
            }
        });
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }

    /** Nothing to let go of: this stand-in keeps no activity. */
    public void release() {
    }

    private static Map<String, String> configuredProfile() {
        String setting = wechatProfile != null ? wechatProfile : System.getProperty(PROFILE_PROPERTY);
        if (setting == null || setting.trim().isEmpty()) {
            return null;
        }
        Map<String, String> profile = new LinkedHashMap<>();
        for (String pair : setting.split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0) {
                profile.put(pair.substring(0, eq).trim(), pair.substring(eq + 1).trim());
            }
        }
        return profile.isEmpty() ? null : Collections.unmodifiableMap(profile);
    }
}
