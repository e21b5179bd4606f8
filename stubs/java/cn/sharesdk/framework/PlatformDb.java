// Stand-in for ShareSDK's PlatformDb: the stored sign-in of a platform, always empty here.
package cn.sharesdk.framework;

public class PlatformDb {

    public String getUserId() {
        return "";
    }

    public String getUserName() {
        return "";
    }

    public String getToken() {
        return "";
    }
}
