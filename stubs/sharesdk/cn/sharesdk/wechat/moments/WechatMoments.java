// Stand-in for ShareSDK's WeChat Moments platform (ShareSDK is not served): shares to WeChat
// Moments through the installed WeChat app.
package cn.sharesdk.wechat.moments;

import cn.sharesdk.framework.Platform;

public class WechatMoments extends Platform {

    public static final String NAME = "WechatMoments";

    public WechatMoments() {
        super(NAME, "com.tencent.mm");
    }
}
