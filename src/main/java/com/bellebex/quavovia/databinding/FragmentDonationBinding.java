/*
 * Gives typed access to the views of the donation layout, among them a rating bar, an amount text,
 * donate, restore and consume buttons, a ConstraintLayout Group, a thanks panel, and a progress
 * panel made of a LinearLayout with a label and a ProgressBar. The inflate overloads hand the
 * inflated root to bind, which resolves each id beneath that root in a fixed order and throws at
 * the first absent id, naming it. Only when all ids are found does the private constructor store
 * the views in final fields.
 */
package com.bellebex.quavovia.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RatingBar;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import com.bellebex.quavovia.R;
import com.google.android.material.button.MaterialButton;

/**
 * View binding of res/layout/fragment_donation.xml, written by hand in the form of a generated one
 * (this build has no view-binding generator): one field per view with an id.
 */
public final class FragmentDonationBinding {
  /**
   * Returned by getRoot; typed ConstraintLayout because bind casts the root it receives to that
   * class.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView donateDescription;

  @NonNull
  public final LinearLayout donationOptions;

  @NonNull
  public final RatingBar ratingBar;

  @NonNull
  public final TextView amountText;

  @NonNull
  public final MaterialButton btnDonate;

  /**
   * A ConstraintLayout Group is a helper view with its own id rather than a container, so bind
   * finds it with findViewById like any other view.
   */
  @NonNull
  public final Group contentGroup;

  @NonNull
  public final LinearLayout thanksLayout;

  @NonNull
  public final TextView textThanks;

  @NonNull
  public final TextView textStatus;

  /**
   * This id binds to a LinearLayout, while the ProgressBar itself is bound under progress.
   */
  @NonNull
  public final LinearLayout progressBar;

  @NonNull
  public final TextView label;

  @NonNull
  public final ProgressBar progress;

  @NonNull
  public final MaterialButton btnRestore;

  @NonNull
  public final MaterialButton btnConsume;

  /**
   * Only bind calls this, after every lookup returned non-null.
   */
  private FragmentDonationBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView donateDescription,
      @NonNull LinearLayout donationOptions,
      @NonNull RatingBar ratingBar,
      @NonNull TextView amountText,
      @NonNull MaterialButton btnDonate,
      @NonNull Group contentGroup,
      @NonNull LinearLayout thanksLayout,
      @NonNull TextView textThanks,
      @NonNull TextView textStatus,
      @NonNull LinearLayout progressBar,
      @NonNull TextView label,
      @NonNull ProgressBar progress,
      @NonNull MaterialButton btnRestore,
      @NonNull MaterialButton btnConsume) {
    this.rootView = rootView;
    this.donateDescription = donateDescription;
    this.donationOptions = donationOptions;
    this.ratingBar = ratingBar;
    this.amountText = amountText;
    this.btnDonate = btnDonate;
    this.contentGroup = contentGroup;
    this.thanksLayout = thanksLayout;
    this.textThanks = textThanks;
    this.textStatus = textStatus;
    this.progressBar = progressBar;
    this.label = label;
    this.progress = progress;
    this.btnRestore = btnRestore;
    this.btnConsume = btnConsume;
  }

  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentDonationBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent, so no container supplies the root's layout params, and the caller
    // adds the returned root where it belongs.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentDonationBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // Inflates with attachToRoot false and then adds the root by hand, because
    // LayoutInflater.inflate with true would return the parent, not the layout root that bind
    // expects.
    View root = inflater.inflate(R.layout.fragment_donation, parent, false);
    // A true attachToParent with a null parent throws NullPointerException at addView.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentDonationBinding bind(@NonNull View rootView) {
    int id;
    // id is rewritten before every lookup, so on a break it names the first view that was not
    // found; lookups run in field order.
    missingId: {
      id = R.id.donateDescription;
      TextView donateDescription = rootView.findViewById(id);
      if (donateDescription == null) {
        break missingId;
      }

      id = R.id.donationOptions;
      // findViewById is generic, so this assignment casts: a view of another class under
      // R.id.donationOptions throws ClassCastException rather than taking the missing-id path.
      LinearLayout donationOptions = rootView.findViewById(id);
      if (donationOptions == null) {
        break missingId;
      }

      id = R.id.ratingBar;
      RatingBar ratingBar = rootView.findViewById(id);
      if (ratingBar == null) {
        break missingId;
      }

      id = R.id.amountText;
      TextView amountText = rootView.findViewById(id);
      if (amountText == null) {
        break missingId;
      }

      id = R.id.btnDonate;
      MaterialButton btnDonate = rootView.findViewById(id);
      if (btnDonate == null) {
        break missingId;
      }

      id = R.id.contentGroup;
      Group contentGroup = rootView.findViewById(id);
      if (contentGroup == null) {
        break missingId;
      }

      id = R.id.thanksLayout;
      LinearLayout thanksLayout = rootView.findViewById(id);
      if (thanksLayout == null) {
        break missingId;
      }

      id = R.id.textThanks;
      TextView textThanks = rootView.findViewById(id);
      if (textThanks == null) {
        break missingId;
      }

      id = R.id.textStatus;
      TextView textStatus = rootView.findViewById(id);
      if (textStatus == null) {
        break missingId;
      }

      id = R.id.progressBar;
      LinearLayout progressBar = rootView.findViewById(id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.label;
      TextView label = rootView.findViewById(id);
      if (label == null) {
        break missingId;
      }

      id = R.id.progress;
      ProgressBar progress = rootView.findViewById(id);
      if (progress == null) {
        break missingId;
      }

      id = R.id.btnRestore;
      MaterialButton btnRestore = rootView.findViewById(id);
      if (btnRestore == null) {
        break missingId;
      }

      id = R.id.btnConsume;
      MaterialButton btnConsume = rootView.findViewById(id);
      if (btnConsume == null) {
        break missingId;
      }

      // Reached only if all fourteen views were found; the ConstraintLayout cast throws
      // ClassCastException for any other root type.
      return new FragmentDonationBinding((ConstraintLayout) rootView, donateDescription,
          donationOptions, ratingBar, amountText, btnDonate, contentGroup, thanksLayout,
          textThanks, textStatus, progressBar, label, progress, btnRestore, btnConsume);
    }
    // Example: with btnConsume missing, id holds R.id.btnConsume, and the thrown message reads
    // "Missing required view with ID: " followed by its package:id/btnConsume resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
