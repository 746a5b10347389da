/*
 * Gives typed access to the views of the scan layout: state and status texts, a ConstraintLayout
 * Group, a progress bar, a hint, a list with its empty-state text, and one button. bind walks the
 * ids under the given root in field order and either builds an instance holding every view or
 * throws naming the first id it could not find. Both inflate overloads end there.
 */
package com.bellebex.quavovia.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.recyclerview.widget.RecyclerView;
import com.bellebex.quavovia.R;
import com.google.android.material.button.MaterialButton;

/**
 * View binding of res/layout/fragment_scan.xml, written by hand in the form of a generated one
 * (this build has no view-binding generator): one field per view with an id.
 */
public final class FragmentScanBinding {
  /**
   * The same object that bind received; getRoot returns it typed as ConstraintLayout.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView stateText;

  @NonNull
  public final TextView tvStatus;

  @NonNull
  public final Group group;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final TextView hintView;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final TextView emptyView;

  @NonNull
  public final MaterialButton button;

  /**
   * Private, so a binding exists only through bind and never holds a null view.
   */
  private FragmentScanBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView stateText,
      @NonNull TextView tvStatus,
      @NonNull Group group,
      @NonNull ProgressBar progressBar,
      @NonNull TextView hintView,
      @NonNull RecyclerView recyclerView,
      @NonNull TextView emptyView,
      @NonNull MaterialButton button) {
    this.rootView = rootView;
    this.stateText = stateText;
    this.tvStatus = tvStatus;
    this.group = group;
    this.progressBar = progressBar;
    this.hintView = hintView;
    this.recyclerView = recyclerView;
    this.emptyView = emptyView;
    this.button = button;
  }

  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentScanBinding inflate(@NonNull LayoutInflater inflater) {
    // Shorthand for inflating with no parent and no attachment.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentScanBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // The parent is passed only for layout params; attaching happens by addView below so that bind
    // gets the layout root, which inflate with attachToRoot true would not return.
    View root = inflater.inflate(R.layout.fragment_scan, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentScanBinding bind(@NonNull View rootView) {
    int id;
    // On the first null lookup, break leaves this block with id holding the failing id for the
    // message after it.
    missingId: {
      id = R.id.stateText;
      TextView stateText = rootView.findViewById(id);
      if (stateText == null) {
        break missingId;
      }

      id = R.id.tvStatus;
      TextView tvStatus = rootView.findViewById(id);
      if (tvStatus == null) {
        break missingId;
      }

      id = R.id.group;
      Group group = rootView.findViewById(id);
      if (group == null) {
        break missingId;
      }

      id = R.id.progressBar;
      ProgressBar progressBar = rootView.findViewById(id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.hintView;
      TextView hintView = rootView.findViewById(id);
      if (hintView == null) {
        break missingId;
      }

      id = R.id.recyclerView;
      RecyclerView recyclerView = rootView.findViewById(id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.emptyView;
      TextView emptyView = rootView.findViewById(id);
      if (emptyView == null) {
        break missingId;
      }

      id = R.id.button;
      MaterialButton button = rootView.findViewById(id);
      if (button == null) {
        break missingId;
      }

      // The cast to ConstraintLayout throws ClassCastException if the layout root is some other
      // class.
      return new FragmentScanBinding((ConstraintLayout) rootView, stateText, tvStatus, group,
          progressBar, hintView, recyclerView, emptyView, button);
    }
    // Example: if hintView is missing, id is R.id.hintView and the exception message ends in
    // package:id/hintView form; Resources.getResourceName throws NotFoundException if the id has
    // no resource.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
