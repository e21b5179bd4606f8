package com.daldavia.mihajianshen;

/**
 * Automatically generated file. DO NOT MODIFY
 */
public final class Manifest {
    public static final class permission {
            /**
             * Permission name string; the generated file is rebuilt from the manifest, so change
             * it there.
             */
            public static final String mihajianshen="baidu.push.permission.WRITE_PUSHINFOPROVIDER.com.daldavia.mihajianshen";
    }
}
