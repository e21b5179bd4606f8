/*
 * Casts the result of findViewById to whatever View type the caller assigns it to; a mismatch
 * throws ClassCastException there.
 */
package com.daldavia.mihajianshen.utils;

import android.view.View;

/**
 * 查找控件，省去强制转换
 */
public class ViewFindUtils {

    @SuppressWarnings("unchecked")
    public static <T extends View> T find(View view, int id) {
        return (T) view.findViewById(id);
    }
}
