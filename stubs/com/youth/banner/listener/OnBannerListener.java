// Stand-in for youth banner 1.4 (not served): working replacement — told which page was tapped.
package com.youth.banner.listener;

public interface OnBannerListener {
    void OnBannerClick(int position);
}
