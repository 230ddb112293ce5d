// Stand-in for youth banner's BannerConfig (the banner library is not served): where the page
// indicator sits along the bottom edge of the banner.
package com.youth.banner;

import android.view.Gravity;

public class BannerConfig {
    public static final int CENTER = Gravity.CENTER_HORIZONTAL;
}
