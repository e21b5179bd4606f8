/*
 * Declares two callbacks, one per arrow, each taking an int pos; implementers must supply both.
 */
package com.daldavia.mihajianshen.myinterface;

/**
 * 首页ViewPager左右切换箭头的点击监听
 */
public interface HomeVPSwitchListener {
    void onLeftClick(int pos);

    void onRightClick(int pos);
}
