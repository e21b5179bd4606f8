// Stand-in for the Mob SDK entry point: nothing to initialise, no key is checked or sent.
package com.mob;

import android.content.Context;

public class MobSDK {

    public static void init(Context context, String appKey) {
    }
}
