/*
 * Binds the donation screen's views into the activity's fields and sends clicks on the donate and
 * consume buttons to onBuyStars and consumeAsync through debouncing listeners. Each lookup uses
 * findRequiredView or findRequiredViewAsType, which fail when a view is missing or has another
 * type, so the layout must contain every id used here. unbind reverses all of this in one call: it
 * clears the target, nulls each field and removes both listeners. Calling it a second time throws.
 */
package com.bellebex.quavovia.ui.activity;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.bellebex.quavovia.R;

public class DonationActivity_ViewBinding implements Unbinder {

	private DonationActivity target;
	/**
	 * The button views are kept here, separate from the activity fields, so unbind can still reach
	 * them after nulling those fields.
	 */
	private View btnBuyStars;
	private View btnConsume;

	public DonationActivity_ViewBinding(final DonationActivity target,
	                                    View source) {
		this.target = target;

		target.tvDonationIntent = Utils.findRequiredViewAsType(source, R.id.tv_donate_intent, "field 'tvDonationIntent'", TextView.class);
		target.rbStarsRating = Utils.findRequiredViewAsType(source, R.id.rb_stars, "field 'rbStarsRating'", RatingBar.class);
		target.tvStarsValue = Utils.findRequiredViewAsType(source, R.id.tv_donation_value, "field 'tvStarsValue'", TextView.class);
		target.progressBarContainer = Utils.findRequiredViewAsType(source, R.id.fl_progress_container, "field 'progressBarContainer'", ViewGroup.class);
		target.errorContainer = Utils.findRequiredViewAsType(source, R.id.fl_error_container, "field 'errorContainer'", ViewGroup.class);
		target.tvErrorText = Utils.findRequiredViewAsType(source, R.id.tv_error_text, "field 'tvErrorText'", TextView.class);
		target.mainContainer = Utils.findRequiredViewAsType(source, R.id.ll_main_container, "field 'mainContainer'", LinearLayout.class);
		View view;
		// The donate button is looked up once as a plain View, cast for the field, and the same
		// view receives the click listener.
		view = Utils.findRequiredView(source, R.id.btn_donate, "field 'btnBuyStars' and method 'onBuyStars'");
		target.btnBuyStars = Utils.castView(view, R.id.btn_donate, "field 'btnBuyStars'", FloatingActionButton.class);
		btnBuyStars = view;
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View p0) {
				target.onBuyStars();
			}
		});
		view = Utils.findRequiredView(source, R.id.btn_consume, "field 'btnConsume' and method 'consumeAsync'");
		target.btnConsume = Utils.castView(view, R.id.btn_consume, "field 'btnConsume'", Button.class);
		btnConsume = view;
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View p0) {
				target.consumeAsync();
			}
		});
	}

	@Override
	public void unbind() {
		// Copies target to a local first, so the instance field can be cleared while the
		// activity's fields are still reachable for nulling.
		DonationActivity target = this.target;
		if (target == null)
			throw new IllegalStateException("Bindings already cleared.");

		this.target = null;
		target.tvDonationIntent = null;
		target.rbStarsRating = null;
		target.tvStarsValue = null;
		target.progressBarContainer = null;
		target.errorContainer = null;
		target.tvErrorText = null;
		target.mainContainer = null;
		target.btnBuyStars = null;
		target.btnConsume = null;
		// Removing the listeners from the kept views means later clicks no longer reach the
		// unbound activity.
		btnBuyStars.setOnClickListener(null);
		btnBuyStars = null;
		btnConsume.setOnClickListener(null);
		btnConsume = null;
	}
}
