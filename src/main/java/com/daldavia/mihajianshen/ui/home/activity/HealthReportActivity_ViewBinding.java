/*
 * ButterKnife view binding for HealthReportActivity. The constructors look up each annotated view
 * by id under a source view and assign it to the matching field. unbind clears those fields and
 * the stored target, and it may run only once.
 */
package com.daldavia.mihajianshen.ui.home.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.daldavia.mihajianshen.R;

public class HealthReportActivity_ViewBinding implements Unbinder {
  private HealthReportActivity target;

  @UiThread
  public HealthReportActivity_ViewBinding(HealthReportActivity target) {
    // The activity's decor view is used as the root, so views anywhere in its window can be found.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public HealthReportActivity_ViewBinding(HealthReportActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is missing or the view has a different type. The
    // quoted field name appears in that error.
    target.healthReportImage = Utils.findRequiredViewAsType(source, R.id.health_report_image, "field 'healthReportImage'", ImageView.class);
    target.healthReportHeight = Utils.findRequiredViewAsType(source, R.id.health_report_height, "field 'healthReportHeight'", TextView.class);
    target.healthReportWeight = Utils.findRequiredViewAsType(source, R.id.health_report_weight, "field 'healthReportWeight'", TextView.class);
    target.healthReportIdealWeight = Utils.findRequiredViewAsType(source, R.id.health_report_ideal_weight, "field 'healthReportIdealWeight'", TextView.class);
    target.healthReportIdealWeightStatus = Utils.findRequiredViewAsType(source, R.id.health_report_ideal_weight_status, "field 'healthReportIdealWeightStatus'", TextView.class);
    target.healthReportIdealWeightBuildIndex = Utils.findRequiredViewAsType(source, R.id.health_report_ideal_weight_build_index, "field 'healthReportIdealWeightBuildIndex'", TextView.class);
    target.healthReportIdealWeightFatRate = Utils.findRequiredViewAsType(source, R.id.health_report_ideal_weight_fat_rate, "field 'healthReportIdealWeightFatRate'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    HealthReportActivity target = this.target;
    // A second unbind call finds the target already cleared and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target is cleared before the fields, so the binding holds no reference to the activity
    // afterward.
    this.target = null;

    // Nulling each field drops the activity's references to its views after unbinding.
    target.healthReportImage = null;
    target.healthReportHeight = null;
    target.healthReportWeight = null;
    target.healthReportIdealWeight = null;
    target.healthReportIdealWeightStatus = null;
    target.healthReportIdealWeightBuildIndex = null;
    target.healthReportIdealWeightFatRate = null;
  }
}
