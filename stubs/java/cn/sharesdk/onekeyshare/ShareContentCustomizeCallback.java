// Stand-in for ShareSDK's ShareContentCustomizeCallback: lets the app adjust a platform's share
// content (never called here, since no share takes place).
package cn.sharesdk.onekeyshare;

import cn.sharesdk.framework.Platform;

public interface ShareContentCustomizeCallback {

    void onShare(Platform platform, Platform.ShareParams paramsToShare);
}
