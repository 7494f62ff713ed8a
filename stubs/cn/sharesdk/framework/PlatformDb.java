// Stand-in for ShareSDK (not served): a platform's stored sign-in; never filled, as sign-in never succeeds.
package cn.sharesdk.framework;

public class PlatformDb {
    private String userId;

    public String getUserId() {
        return userId;
    }
}
