/*
 * Keeps a shared stack of activities opened during the login flow so that they can all be finished
 * together. Callers add each screen, and finishAllActivity closes them and empties the stack.
 */
package com.daldavia.mihajianshen.utils;

import android.app.Activity;

import java.util.Stack;

/**
 * 登录流程中打开的页面，登录成功后一并关闭
 */
public class AppManager {

    private static AppManager instance;
    private Stack<Activity> activityStack = new Stack<>();

    /**
     * Created lazily on first use and reused afterwards.
     */
    public static AppManager getAppManager() {
        if (instance == null) {
            instance = new AppManager();
        }
        return instance;
    }

    public void addActivity(Activity activity) {
        activityStack.add(activity);
    }

    /**
     * A null activity is ignored. Otherwise it is removed from the stack and finished unless it is
     * already finishing.
     */
    public void finishActivity(Activity activity) {
        if (activity != null) {
            activityStack.remove(activity);
            if (!activity.isFinishing()) {
                activity.finish();
            }
        }
    }

    public void finishAllActivity() {
        for (Activity activity : activityStack) {
            if (!activity.isFinishing()) {
                activity.finish();
            }
        }
        // The stack is cleared once, after the loop, because removing items during the for-each
        // would throw ConcurrentModificationException.
        activityStack.clear();
    }
}
