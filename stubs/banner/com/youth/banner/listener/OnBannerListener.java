// Stand-in for youth banner's OnBannerListener (the banner library is not served): told the
// position of the page the user tapped.
package com.youth.banner.listener;

public interface OnBannerListener {
    void OnBannerClick(int position);
}
