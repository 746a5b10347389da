/*
 * Binds the fragment's tintable rate button and its container onto ActionBeggarFragment's fields,
 * and sends container clicks to showInitialRateDialog. The container view is also held here so
 * unbind can detach the listener after clearing both fields. unbind throws if the binding was
 * already cleared.
 */
package com.bellebex.quavovia.ui.fragment;

import android.view.View;
import android.widget.FrameLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.bellebex.quavovia.R;
import com.bellebex.quavovia.ui.view.TintableImageView;

public class ActionBeggarFragment_ViewBinding implements Unbinder {
  private ActionBeggarFragment target;

  private View rateButtonContainerView;

  public ActionBeggarFragment_ViewBinding(final ActionBeggarFragment target, View source) {
    this.target = target;

    View view;
    target.rateButton = Utils.findRequiredViewAsType(source, R.id.iv_rate_beggar, "field 'rateButton'", TintableImageView.class);
    // One lookup serves both the typed container field and the click handler. A missing id throws
    // with a message naming both.
    view = Utils.findRequiredView(source, R.id.fl_rate_beggar_container, "field 'rateButtonContainer' and method 'showInitialRateDialog'");
    target.rateButtonContainer = Utils.castView(view, R.id.fl_rate_beggar_container, "field 'rateButtonContainer'", FrameLayout.class);
    rateButtonContainerView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.showInitialRateDialog();
      }
    });
  }

  @Override
  public void unbind() {
    ActionBeggarFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rateButton = null;
    target.rateButtonContainer = null;

    // Detaching the listener ensures a later click on the container no longer calls into the
    // fragment.
    rateButtonContainerView.setOnClickListener(null);
    rateButtonContainerView = null;
  }
}
