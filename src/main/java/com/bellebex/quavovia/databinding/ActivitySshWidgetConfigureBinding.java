/*
 * Typed view references for activity_ssh_widget_configure, whose root is a ConstraintLayout.
 * inflate creates the tree and passes it to bind. bind checks the eleven ids in a fixed order and
 * builds the binding only if all are found; otherwise it throws, naming the first missing one.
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
import com.google.android.material.appbar.MaterialToolbar;
import com.google.android.material.button.MaterialButton;

/**
 * View binding of res/layout/activity_ssh_widget_configure.xml, written by hand in the form of a generated one
 * (this build has no view-binding generator): one field per view with an id.
 */
public final class ActivitySshWidgetConfigureBinding {
  /**
   * The root view handed to bind and returned by getRoot. Unlike the other fields, it is not
   * looked up by id.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final MaterialToolbar toolbar;

  @NonNull
  public final RecyclerView recycler;

  /**
   * commandsGroup, emptyGroup, group1 and progressGroup are ConstraintLayout Group helpers. They
   * act on the views whose ids they reference rather than holding children.
   */
  @NonNull
  public final Group commandsGroup;

  @NonNull
  public final TextView tvNoCommands;

  @NonNull
  public final MaterialButton bConfigAdapterConfAdd;

  @NonNull
  public final Group emptyGroup;

  @NonNull
  public final TextView tvSshPremium;

  @NonNull
  public final MaterialButton button;

  @NonNull
  public final Group group1;

  @NonNull
  public final ProgressBar progressCircle;

  @NonNull
  public final Group progressGroup;

  /**
   * Private, so every instance comes from bind after all lookups have returned non-null views.
   */
  private ActivitySshWidgetConfigureBinding(@NonNull ConstraintLayout rootView,
      @NonNull MaterialToolbar toolbar,
      @NonNull RecyclerView recycler,
      @NonNull Group commandsGroup,
      @NonNull TextView tvNoCommands,
      @NonNull MaterialButton bConfigAdapterConfAdd,
      @NonNull Group emptyGroup,
      @NonNull TextView tvSshPremium,
      @NonNull MaterialButton button,
      @NonNull Group group1,
      @NonNull ProgressBar progressCircle,
      @NonNull Group progressGroup) {
    this.rootView = rootView;
    this.toolbar = toolbar;
    this.recycler = recycler;
    this.commandsGroup = commandsGroup;
    this.tvNoCommands = tvNoCommands;
    this.bConfigAdapterConfAdd = bConfigAdapterConfAdd;
    this.emptyGroup = emptyGroup;
    this.tvSshPremium = tvSshPremium;
    this.button = button;
    this.group1 = group1;
    this.progressCircle = progressCircle;
    this.progressGroup = progressGroup;
  }

  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivitySshWidgetConfigureBinding inflate(@NonNull LayoutInflater inflater) {
    // Shortcut with no parent: the root is not attached and receives no layout params from a
    // parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivitySshWidgetConfigureBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // Inflated unattached, then added afterwards when attachToParent is true. A non-null parent
    // still sets the root's layout params.
    View root = inflater.inflate(R.layout.activity_ssh_widget_configure, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivitySshWidgetConfigureBinding bind(@NonNull View rootView) {
    // Keeps the id of the lookup in progress, so the throw below can name the view that failed.
    int id;
    missingId: {
      id = R.id.toolbar;
      // Each lookup searches the root and all its descendants. The first null result breaks out of
      // the labelled block and skips the return.
      MaterialToolbar toolbar = rootView.findViewById(id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.recycler;
      RecyclerView recycler = rootView.findViewById(id);
      if (recycler == null) {
        break missingId;
      }

      id = R.id.commandsGroup;
      Group commandsGroup = rootView.findViewById(id);
      if (commandsGroup == null) {
        break missingId;
      }

      id = R.id.tvNoCommands;
      TextView tvNoCommands = rootView.findViewById(id);
      if (tvNoCommands == null) {
        break missingId;
      }

      id = R.id.bConfigAdapterConfAdd;
      MaterialButton bConfigAdapterConfAdd = rootView.findViewById(id);
      if (bConfigAdapterConfAdd == null) {
        break missingId;
      }

      id = R.id.emptyGroup;
      Group emptyGroup = rootView.findViewById(id);
      if (emptyGroup == null) {
        break missingId;
      }

      id = R.id.tvSshPremium;
      TextView tvSshPremium = rootView.findViewById(id);
      if (tvSshPremium == null) {
        break missingId;
      }

      id = R.id.button;
      MaterialButton button = rootView.findViewById(id);
      if (button == null) {
        break missingId;
      }

      id = R.id.group1;
      Group group1 = rootView.findViewById(id);
      if (group1 == null) {
        break missingId;
      }

      id = R.id.progressCircle;
      ProgressBar progressCircle = rootView.findViewById(id);
      if (progressCircle == null) {
        break missingId;
      }

      id = R.id.progressGroup;
      Group progressGroup = rootView.findViewById(id);
      if (progressGroup == null) {
        break missingId;
      }

      // The cast requires the root to be a ConstraintLayout. Any other root type throws
      // ClassCastException here.
      return new ActivitySshWidgetConfigureBinding((ConstraintLayout) rootView, toolbar, recycler,
          commandsGroup, tvNoCommands, bConfigAdapterConfAdd, emptyGroup, tvSshPremium, button,
          group1, progressCircle, progressGroup);
    }
    // Only reached after a break. getResourceName yields the full resource name of the missing id
    // for the exception text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
