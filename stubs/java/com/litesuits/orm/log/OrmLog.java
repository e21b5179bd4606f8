// Stand-in for LiteOrm's OrmLog: logs through android.util.Log under the caller's class name.
package com.litesuits.orm.log;

import android.util.Log;

public class OrmLog {

    public static int i(Object tag, String msg) {
        String name = tag == null ? "OrmLog" : tag.getClass().getSimpleName();
        return Log.i(name.isEmpty() ? "OrmLog" : name, String.valueOf(msg));
    }
}
