/*
 * Binds the views of one row of the body-data list to the holder's fields and later clears them.
 * The constructor looks up every id in the row's root view, casts it to the field's type and
 * stores it on the holder. unbind drops the holder and nulls those same fields. Each binding
 * serves one holder and can be cleared once.
 */
package com.daldavia.mihajianshen.ui.my.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.daldavia.mihajianshen.R;
import com.daldavia.mihajianshen.view.LineChartView;

public class BodyDataAnalysisActivity$ContentAdapter$ViewHolder_ViewBinding implements Unbinder {
  /**
   * Holder whose fields are filled and later cleared; unbind sets it to null, which is how a
   * second unbind is detected.
   */
  private BodyDataAnalysisActivity.ContentAdapter.ViewHolder target;

  /**
   * Runs when the holder calls ButterKnife.bind. Every lookup is required: if an id is absent from
   * source or the view has another type, ButterKnife throws and names the field from the quoted
   * description. The row layout must therefore contain all sixteen ids.
   */
  @UiThread
  public BodyDataAnalysisActivity$ContentAdapter$ViewHolder_ViewBinding(BodyDataAnalysisActivity.ContentAdapter.ViewHolder target,
      View source) {
    this.target = target;

    target.tvWeight = Utils.findRequiredViewAsType(source, R.id.tv_weight, "field 'tvWeight'", TextView.class);
    target.lineChartWeight = Utils.findRequiredViewAsType(source, R.id.lineChart_weight, "field 'lineChartWeight'", LineChartView.class);
    target.tvArmsLeft = Utils.findRequiredViewAsType(source, R.id.tv_arms_left, "field 'tvArmsLeft'", TextView.class);
    target.tvArmsRight = Utils.findRequiredViewAsType(source, R.id.tv_arms_right, "field 'tvArmsRight'", TextView.class);
    target.lineChartArms = Utils.findRequiredViewAsType(source, R.id.lineChart_arms, "field 'lineChartArms'", LineChartView.class);
    target.tvBust = Utils.findRequiredViewAsType(source, R.id.tv_bust, "field 'tvBust'", TextView.class);
    target.lineChartBust = Utils.findRequiredViewAsType(source, R.id.lineChart_bust, "field 'lineChartBust'", LineChartView.class);
    target.tvAdb = Utils.findRequiredViewAsType(source, R.id.tv_adb, "field 'tvAdb'", TextView.class);
    target.lineChartAbd = Utils.findRequiredViewAsType(source, R.id.lineChart_abd, "field 'lineChartAbd'", LineChartView.class);
    target.tvBottom = Utils.findRequiredViewAsType(source, R.id.tv_bottom, "field 'tvBottom'", TextView.class);
    target.lineChartBottom = Utils.findRequiredViewAsType(source, R.id.lineChart_bottom, "field 'lineChartBottom'", LineChartView.class);
    target.tvLegLeft = Utils.findRequiredViewAsType(source, R.id.tv_leg_left, "field 'tvLegLeft'", TextView.class);
    target.tvLegRight = Utils.findRequiredViewAsType(source, R.id.tv_leg_right, "field 'tvLegRight'", TextView.class);
    target.lineChartLegs = Utils.findRequiredViewAsType(source, R.id.lineChart_legs, "field 'lineChartLegs'", LineChartView.class);
    target.tvHeight = Utils.findRequiredViewAsType(source, R.id.tv_height, "field 'tvHeight'", TextView.class);
    target.lineChartHeight = Utils.findRequiredViewAsType(source, R.id.lineChart_height, "field 'lineChartHeight'", LineChartView.class);
  }

  /**
   * Subclasses that override this must call through, as the CallSuper mark requires.
   */
  @Override
  @CallSuper
  public void unbind() {
    BodyDataAnalysisActivity.ContentAdapter.ViewHolder target = this.target;
    // Clearing twice is an error rather than a no-op; the field is nulled before the views, so any
    // later call ends up here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvWeight = null;
    target.lineChartWeight = null;
    target.tvArmsLeft = null;
    target.tvArmsRight = null;
    target.lineChartArms = null;
    target.tvBust = null;
    target.lineChartBust = null;
    target.tvAdb = null;
    target.lineChartAbd = null;
    target.tvBottom = null;
    target.lineChartBottom = null;
    target.tvLegLeft = null;
    target.tvLegRight = null;
    target.lineChartLegs = null;
    target.tvHeight = null;
    target.lineChartHeight = null;
  }
}
