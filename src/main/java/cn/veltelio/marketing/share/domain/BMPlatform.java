package cn.veltelio.marketing.share.domain;

import java.util.ArrayList;
import java.util.List;

/**
 * The share platforms the panel knows, with their display names. getPlatformName and
 * getBMPlatformByName are inverse.
 */
public enum BMPlatform {
    PLATFORM_WXSESSION("微信好友"),
    PLATFORM_WXTIMELINE("微信朋友圈"),
    PLATFORM_TENCENTWEIBO("腾讯微博"),
    PLATFORM_EMAIL("邮件"),
    PLATFORM_MESSAGE("短信"),
    PLATFORM_COPYLINK("复制链接"),
    PLATFORM_SINAWEIBO("新浪微博"),
    PLATFORM_RENN("人人网"),
    PLATFORM_QQ("QQ"),
    PLATFORM_QZONE("QQ空间"),
    PLATFORM_MORE_SHARE("更多");

    private final String platformName;

    BMPlatform(String platformName) {
        this.platformName = platformName;
    }

    public static String getPlatformName(BMPlatform platform) {
        return platform.platformName;
    }

    /**
     * @return the platform shown under this name, or null for a name no platform has
     */
    public static BMPlatform getBMPlatformByName(String name) {
        for (BMPlatform platform : values()) {
            if (platform.platformName.equals(name)) {
                return platform;
            }
        }
        return null;
    }

    /**
     * The platforms this app shares to, in panel order: WeChat through ShareSDK, the rest through
     * the system (mail, SMS, clipboard, the system share sheet).
     */
    public static List<BMPlatform> getOpenedShare() {
        List<BMPlatform> opened = new ArrayList<BMPlatform>();
        opened.add(PLATFORM_WXSESSION);
        opened.add(PLATFORM_WXTIMELINE);
        opened.add(PLATFORM_EMAIL);
        opened.add(PLATFORM_MESSAGE);
        opened.add(PLATFORM_COPYLINK);
        opened.add(PLATFORM_MORE_SHARE);
        return opened;
    }
}
