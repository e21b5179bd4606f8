/*
 * Fills BookingActivity's mTabLayout field with the TabLayout whose id is tab_layout, and sets it
 * back to null in unbind.
 */
package com.daldavia.mihajianshen.ui.stores;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.TabLayout;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.daldavia.mihajianshen.R;

/**
 * Binding class that assigns the annotated fields of BookingActivity by view id.
 */
public class BookingActivity_ViewBinding implements Unbinder {
  private BookingActivity target;

  @UiThread
  public BookingActivity_ViewBinding(BookingActivity target) {
    // Searches the activity's whole decor view, so the content view must already be set when this
    // runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public BookingActivity_ViewBinding(BookingActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType throws, naming the field, if the id is absent or the view is not a
    // TabLayout.
    target.mTabLayout = Utils.findRequiredViewAsType(source, R.id.tab_layout, "field 'mTabLayout'", TabLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    BookingActivity target = this.target;
    // unbind may run only once; the first call nulls target, so a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTabLayout = null;
  }
}
