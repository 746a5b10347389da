/*
 * Typed view references for activity_wol_widget_configure, whose root is a ConstraintLayout. bind
 * checks toolbar, recycler and tvNothingHint in that order and throws, naming the first one
 * absent. inflate only builds the tree before calling bind.
 */
package com.bellebex.quavovia.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import com.bellebex.quavovia.R;
import com.google.android.material.appbar.MaterialToolbar;

/**
 * View binding of res/layout/activity_wol_widget_configure.xml, written by hand in the form of a generated one
 * (this build has no view-binding generator): one field per view with an id.
 */
public final class ActivityWolWidgetConfigureBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final MaterialToolbar toolbar;

  @NonNull
  public final RecyclerView recycler;

  @NonNull
  public final TextView tvNothingHint;

  /**
   * Private: only bind creates instances, after all three lookups succeed.
   */
  private ActivityWolWidgetConfigureBinding(@NonNull ConstraintLayout rootView,
      @NonNull MaterialToolbar toolbar,
      @NonNull RecyclerView recycler,
      @NonNull TextView tvNothingHint) {
    this.rootView = rootView;
    this.toolbar = toolbar;
    this.recycler = recycler;
    this.tvNothingHint = tvNothingHint;
  }

  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityWolWidgetConfigureBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityWolWidgetConfigureBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // Inflated without attaching, then added to parent afterwards only when attachToParent is
    // true. A given parent still supplies layout params.
    View root = inflater.inflate(R.layout.activity_wol_widget_configure, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityWolWidgetConfigureBinding bind(@NonNull View rootView) {
    // Remembers the id being looked up, so the throw can name the missing view.
    int id;
    missingId: {
      id = R.id.toolbar;
      MaterialToolbar toolbar = rootView.findViewById(id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.recycler;
      RecyclerView recycler = rootView.findViewById(id);
      if (recycler == null) {
        break missingId;
      }

      id = R.id.tvNothingHint;
      TextView tvNothingHint = rootView.findViewById(id);
      if (tvNothingHint == null) {
        break missingId;
      }

      // The cast needs a ConstraintLayout root; another type throws ClassCastException.
      return new ActivityWolWidgetConfigureBinding((ConstraintLayout) rootView, toolbar, recycler,
          tvNothingHint);
    }
    // Only reached via a break. getResourceName gives the full name of the missing id for the
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
