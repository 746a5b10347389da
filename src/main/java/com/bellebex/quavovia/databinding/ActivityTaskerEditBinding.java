/*
 * Typed view references for activity_tasker_edit, with a ConstraintLayout root. inflate builds the
 * tree and hands it to bind. bind looks up the six ids in order and either returns a fully
 * populated binding or throws, naming the first id not found.
 */
package com.bellebex.quavovia.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.RadioGroup;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.recyclerview.widget.RecyclerView;
import com.bellebex.quavovia.R;
import com.google.android.material.radiobutton.MaterialRadioButton;

/**
 * View binding of res/layout/activity_tasker_edit.xml, written by hand in the form of a generated one
 * (this build has no view-binding generator): one field per view with an id.
 */
public final class ActivityTaskerEditBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final RadioGroup radioGroup;

  @NonNull
  public final MaterialRadioButton device;

  @NonNull
  public final MaterialRadioButton sshCommand;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final ProgressBar progressCircle;

  @NonNull
  public final Group progressGroup;

  /**
   * Private: bind is the only caller, and only once every view has been found.
   */
  private ActivityTaskerEditBinding(@NonNull ConstraintLayout rootView,
      @NonNull RadioGroup radioGroup,
      @NonNull MaterialRadioButton device,
      @NonNull MaterialRadioButton sshCommand,
      @NonNull RecyclerView recyclerView,
      @NonNull ProgressBar progressCircle,
      @NonNull Group progressGroup) {
    this.rootView = rootView;
    this.radioGroup = radioGroup;
    this.device = device;
    this.sshCommand = sshCommand;
    this.recyclerView = recyclerView;
    this.progressCircle = progressCircle;
    this.progressGroup = progressGroup;
  }

  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityTaskerEditBinding inflate(@NonNull LayoutInflater inflater) {
    // Shortcut with no parent, so the root is neither attached nor given parent layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityTaskerEditBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // Inflation never attaches the view. It is added afterwards when attachToParent is true, while
    // a non-null parent still sets the layout params.
    View root = inflater.inflate(R.layout.activity_tasker_edit, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityTaskerEditBinding bind(@NonNull View rootView) {
    // Tracks the id of the current lookup so that, after a break, it identifies the missing view.
    int id;
    missingId: {
      id = R.id.radioGroup;
      // findViewById searches the root and its descendants. A null result breaks out past the
      // return.
      RadioGroup radioGroup = rootView.findViewById(id);
      if (radioGroup == null) {
        break missingId;
      }

      id = R.id.device;
      MaterialRadioButton device = rootView.findViewById(id);
      if (device == null) {
        break missingId;
      }

      id = R.id.sshCommand;
      MaterialRadioButton sshCommand = rootView.findViewById(id);
      if (sshCommand == null) {
        break missingId;
      }

      id = R.id.recyclerView;
      RecyclerView recyclerView = rootView.findViewById(id);
      if (recyclerView == null) {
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

      // The root must be a ConstraintLayout; another type throws ClassCastException at this cast.
      return new ActivityTaskerEditBinding((ConstraintLayout) rootView, radioGroup, device,
          sshCommand, recyclerView, progressCircle, progressGroup);
    }
    // Reached only after a break. The message carries the full resource name of the first id that
    // was missing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
