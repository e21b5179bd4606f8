/*
 * Lazily creates one LiteOrm for the "mihajianshen.db" database, held with the application context
 * and shared through the synchronized getInstance.
 */
package com.daldavia.mihajianshen.db;

import android.content.Context;

import com.litesuits.orm.LiteOrm;

public class LiteOrmSingleton {

    private static LiteOrmSingleton instance;
    private Context context;
    private LiteOrm liteOrm;

    private LiteOrmSingleton(Context context) {
        this.context = context.getApplicationContext();
        liteOrm = LiteOrm.newSingleInstance(context.getApplicationContext(), "mihajianshen.db");
    }

    public static synchronized LiteOrmSingleton getInstance(Context context) {
        // A new wrapper is built only when the stored application context differs from the
        // caller's, which within one running application means it is built once.
        if (instance == null || instance.context != context.getApplicationContext()) {
            instance = new LiteOrmSingleton(context);
        }
        return instance;
    }

    public LiteOrm getLiteOrm() {
        return liteOrm;
    }
}
