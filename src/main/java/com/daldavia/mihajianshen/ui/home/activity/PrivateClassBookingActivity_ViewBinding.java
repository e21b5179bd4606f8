/*
 * Butter Knife binding for this screen: the constructor finds tab_layout under the source view and
 * assigns it to mTabLayout, and unbind clears both that field and the stored target.
 */
package com.daldavia.mihajianshen.ui.home.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.TabLayout;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.daldavia.mihajianshen.R;

/**
 * Binding class that assigns the annotated fields of PrivateClassBookingActivity by view id.
 */
public class PrivateClassBookingActivity_ViewBinding implements Unbinder {
  private PrivateClassBookingActivity target;

  @UiThread
  public PrivateClassBookingActivity_ViewBinding(PrivateClassBookingActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PrivateClassBookingActivity_ViewBinding(PrivateClassBookingActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the view is missing or has another type, and names the
    // field in its message.
    target.mTabLayout = Utils.findRequiredViewAsType(source, R.id.tab_layout, "field 'mTabLayout'", TabLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PrivateClassBookingActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Because target is cleared before the field, a second call fails at the null check above.
    this.target = null;

    target.mTabLayout = null;
  }
}
