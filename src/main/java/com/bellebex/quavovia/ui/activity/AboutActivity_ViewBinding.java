/*
 * Links the about screen's rate button to onRateClick through a debouncing listener that drops
 * rapid repeat clicks, and removes that link in unbind. The button is kept so unbind can clear its
 * listener. A second unbind throws because target is already null.
 */
package com.bellebex.quavovia.ui.activity;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.bellebex.quavovia.R;

public class AboutActivity_ViewBinding implements Unbinder {

    private AboutActivity target;
    private View rateButton;

    public AboutActivity_ViewBinding(final AboutActivity target, View source) {
        this.target = target;

        View view;
        // findRequiredView throws when the layout lacks this id; the text names the bound method
        // for that error message.
        view = Utils.findRequiredView(source, R.id.btn_rate, "method 'onRateClick'");
        rateButton = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onRateClick();
            }
        });
    }

    @Override
    public void unbind() {
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target = null;
        rateButton.setOnClickListener(null);
        rateButton = null;
    }
}
