// Stand-in for ShareSDK's WeChat (friends) platform (ShareSDK is not served): shares to a WeChat
// chat through the installed WeChat app.
package cn.sharesdk.wechat.friends;

import cn.sharesdk.framework.Platform;

public class Wechat extends Platform {

    public static final String NAME = "Wechat";

    public Wechat() {
        super(NAME, "com.tencent.mm");
    }
}
