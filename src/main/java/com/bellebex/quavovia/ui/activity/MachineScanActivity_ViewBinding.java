/*
 * Wires MachineScanActivity's layout to its fields. The constructor looks up the machine list,
 * progress bar, scan button and empty-list text in the given root view, stores them on the
 * activity, and routes scan button clicks to startScanCheck. unbind reverses this by clearing the
 * fields and the click listener, and it may run only once per binding.
 */
package com.bellebex.quavovia.ui.activity;

import androidx.recyclerview.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.bellebex.quavovia.R;

public class MachineScanActivity_ViewBinding implements Unbinder {
  private MachineScanActivity target;

  private View scanButtonView;

  public MachineScanActivity_ViewBinding(final MachineScanActivity target, View source) {
    this.target = target;

    View view;
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.rv_machine_list_view, "field 'recyclerView'", RecyclerView.class);
    target.scanProgressBar = Utils.findRequiredViewAsType(source, R.id.pb_network_scan, "field 'scanProgressBar'", ProgressBar.class);
    // The button is looked up once as a plain View. That one reference then serves as the typed
    // field and the click source, and it is kept for unbind.
    view = Utils.findRequiredView(source, R.id.btn_network_scan, "field 'scanButton' and method 'startScanCheck'");
    target.scanButton = Utils.castView(view, R.id.btn_network_scan, "field 'scanButton'", Button.class);
    scanButtonView = view;
    // The debouncing listener folds taps that arrive before the first one is handled into a single
    // startScanCheck call.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.startScanCheck();
      }
    });
    target.emptyListText = Utils.findRequiredViewAsType(source, R.id.tv_scan_machines_na, "field 'emptyListText'", TextView.class);
  }

  @Override
  public void unbind() {
    MachineScanActivity target = this.target;
    // A null target means unbind already ran, so a second call throws instead of clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;
    target.scanProgressBar = null;
    target.scanButton = null;
    target.emptyListText = null;

    scanButtonView.setOnClickListener(null);
    scanButtonView = null;
  }
}
