/*
 * Binds MainActivity's pager, tab strip and rate container from the root view onto the activity's
 * fields, and sends clicks on the add button to addMachine. The button has no field of its own, so
 * its view is held here only so that unbind can detach the listener. unbind also nulls the three
 * fields and throws if it is called a second time.
 */
package com.bellebex.quavovia.ui.activity;

import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.bellebex.quavovia.R;

public class MainActivity_ViewBinding implements Unbinder {
  private MainActivity target;

  private View addFabView;

  public MainActivity_ViewBinding(final MainActivity target, View source) {
    this.target = target;

    View view;
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.viewpager, "field 'viewPager'", ViewPager.class);
    target.tabLayout = Utils.findRequiredViewAsType(source, R.id.sliding_tabs, "field 'tabLayout'", TabLayout.class);
    target.rateBeggar = Utils.findRequiredViewAsType(source, R.id.fl_rate_beggar, "field 'rateBeggar'", ViewGroup.class);
    // The lookup is required, so a missing id throws with a message naming addMachine.
    view = Utils.findRequiredView(source, R.id.add_fab, "method 'addMachine'");
    addFabView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.addMachine();
      }
    });
  }

  @Override
  public void unbind() {
    MainActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.viewPager = null;
    target.tabLayout = null;
    target.rateBeggar = null;

    addFabView.setOnClickListener(null);
    addFabView = null;
  }
}
