/*
 * Gives typed access to the views of the device-list layout: a radio group with two radio buttons,
 * a swipe-refresh container, a list, an empty-state text and three floating action buttons. Both
 * inflate overloads end in bind, which searches beneath the root for each id in turn, stops at the
 * first id that is absent and throws with that id's resource name. Only a complete set of views
 * reaches the private constructor, so every public field of a built instance refers to a view in
 * the tree returned by getRoot.
 */
package com.bellebex.quavovia.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioGroup;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import com.bellebex.quavovia.R;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.android.material.radiobutton.MaterialRadioButton;

/**
 * View binding of res/layout/fragment_device_list.xml, written by hand in the form of a generated one
 * (this build has no view-binding generator): one field per view with an id.
 */
public final class FragmentDeviceListBinding {
  /**
   * Kept private and read only through getRoot; it is the very view passed to bind, cast to
   * ConstraintLayout.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final RadioGroup radioGroup;

  @NonNull
  public final MaterialRadioButton lanButton;

  @NonNull
  public final MaterialRadioButton wanButton;

  @NonNull
  public final SwipeRefreshLayout swipeRefresh;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final TextView emptyView;

  @NonNull
  public final FloatingActionButton fabRemote;

  @NonNull
  public final FloatingActionButton fabLocal;

  @NonNull
  public final FloatingActionButton fabMain;

  private FragmentDeviceListBinding(@NonNull ConstraintLayout rootView,
      @NonNull RadioGroup radioGroup,
      @NonNull MaterialRadioButton lanButton,
      @NonNull MaterialRadioButton wanButton,
      @NonNull SwipeRefreshLayout swipeRefresh,
      @NonNull RecyclerView recyclerView,
      @NonNull TextView emptyView,
      @NonNull FloatingActionButton fabRemote,
      @NonNull FloatingActionButton fabLocal,
      @NonNull FloatingActionButton fabMain) {
    this.rootView = rootView;
    this.radioGroup = radioGroup;
    this.lanButton = lanButton;
    this.wanButton = wanButton;
    this.swipeRefresh = swipeRefresh;
    this.recyclerView = recyclerView;
    this.emptyView = emptyView;
    this.fabRemote = fabRemote;
    this.fabLocal = fabLocal;
    this.fabMain = fabMain;
  }

  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentDeviceListBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the inflater builds no layout params for the root, and the caller
    // attaches the returned root itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentDeviceListBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // attachToRoot is false even when attaching, since with true LayoutInflater.inflate returns
    // the parent rather than the layout root that bind needs; passing parent still lets the
    // inflater create layout params that suit it.
    View root = inflater.inflate(R.layout.fragment_device_list, parent, false);
    // When attachToParent is true, parent must not be null, or addView throws
    // NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentDeviceListBinding bind(@NonNull View rootView) {
    int id;
    // Each failed lookup breaks out of this labeled block with id still set to the id that failed,
    // so the lines after the block can name that view.
    missingId: {
      id = R.id.radioGroup;
      RadioGroup radioGroup = rootView.findViewById(id);
      if (radioGroup == null) {
        break missingId;
      }

      id = R.id.lanButton;
      MaterialRadioButton lanButton = rootView.findViewById(id);
      if (lanButton == null) {
        break missingId;
      }

      id = R.id.wanButton;
      MaterialRadioButton wanButton = rootView.findViewById(id);
      if (wanButton == null) {
        break missingId;
      }

      id = R.id.swipeRefresh;
      SwipeRefreshLayout swipeRefresh = rootView.findViewById(id);
      if (swipeRefresh == null) {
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

      id = R.id.fabRemote;
      FloatingActionButton fabRemote = rootView.findViewById(id);
      if (fabRemote == null) {
        break missingId;
      }

      id = R.id.fabLocal;
      FloatingActionButton fabLocal = rootView.findViewById(id);
      if (fabLocal == null) {
        break missingId;
      }

      id = R.id.fabMain;
      FloatingActionButton fabMain = rootView.findViewById(id);
      if (fabMain == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the inflated root is not a ConstraintLayout, a
      // failure separate from the missing-id path.
      return new FragmentDeviceListBinding((ConstraintLayout) rootView, radioGroup, lanButton,
          wanButton, swipeRefresh, recyclerView, emptyView, fabRemote, fabLocal, fabMain);
    }
    // Example: if fabLocal is absent, id equals R.id.fabLocal here and the message ends with that
    // id's full resource name, in package:id/fabLocal form.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
