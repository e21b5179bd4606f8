package com.daldavia.mihajianshen.common;

/**
 * Holds constant values shared across the app as static fields.
 */
public class ConstantString {
    /** 分享 SDK 的 AppKey：不是本项目能编造的密钥，发布时由配置提供 */
    public static final String MOB_SDK_KEY = "";
}
