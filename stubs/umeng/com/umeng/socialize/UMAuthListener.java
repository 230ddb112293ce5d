// Stand-in for Umeng share's UMAuthListener (Umeng share is not served): told when a platform
// sign-in or sign-out starts and how it ended; action says which of the two it was and data holds
// the platform's answer.
package com.umeng.socialize;

import com.umeng.socialize.bean.SHARE_MEDIA;

import java.util.Map;

public interface UMAuthListener {
    void onStart(SHARE_MEDIA platform);

    void onComplete(SHARE_MEDIA platform, int action, Map<String, String> data);

    void onError(SHARE_MEDIA platform, int action, Throwable t);

    void onCancel(SHARE_MEDIA platform, int action);
}
