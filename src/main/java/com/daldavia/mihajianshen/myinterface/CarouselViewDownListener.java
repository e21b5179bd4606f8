/*
 * Declares one callback, OnDownCurrentItem, which takes the item index as an int.
 */
package com.daldavia.mihajianshen.myinterface;

/**
 * 轮播图点击监听：pos 为被点中的图片下标
 */
public interface CarouselViewDownListener {
    void OnDownCurrentItem(int pos);
}
