package com.bellebex.quavovia.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.RadioGroup;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.recyclerview.widget.RecyclerView;
import com.bellebex.quavovia.R;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.radiobutton.MaterialRadioButton;

/**
 * View binding of res/layout/activity_tasker_edit.xml, written by hand in the form of a generated one (this build
 * has no view-binding generator): one field per view with an id.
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
  public final TextView tvVarsHint;

  @NonNull
  public final MaterialButton bUseVars;

  @NonNull
  public final Group group;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final MaterialButton bSaveInputVars;

  @NonNull
  public final ProgressBar progressCircle;

  @NonNull
  public final Group progressGroup;

  private ActivityTaskerEditBinding(@NonNull ConstraintLayout rootView,
      @NonNull RadioGroup radioGroup,
      @NonNull MaterialRadioButton device,
      @NonNull MaterialRadioButton sshCommand,
      @NonNull TextView tvVarsHint,
      @NonNull MaterialButton bUseVars,
      @NonNull Group group,
      @NonNull RecyclerView recyclerView,
      @NonNull MaterialButton bSaveInputVars,
      @NonNull ProgressBar progressCircle,
      @NonNull Group progressGroup) {
    this.rootView = rootView;
    this.radioGroup = radioGroup;
    this.device = device;
    this.sshCommand = sshCommand;
    this.tvVarsHint = tvVarsHint;
    this.bUseVars = bUseVars;
    this.group = group;
    this.recyclerView = recyclerView;
    this.bSaveInputVars = bSaveInputVars;
    this.progressCircle = progressCircle;
    this.progressGroup = progressGroup;
  }

  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityTaskerEditBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityTaskerEditBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_tasker_edit, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityTaskerEditBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.radioGroup;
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

      id = R.id.tvVarsHint;
      TextView tvVarsHint = rootView.findViewById(id);
      if (tvVarsHint == null) {
        break missingId;
      }

      id = R.id.bUseVars;
      MaterialButton bUseVars = rootView.findViewById(id);
      if (bUseVars == null) {
        break missingId;
      }

      id = R.id.group;
      Group group = rootView.findViewById(id);
      if (group == null) {
        break missingId;
      }

      id = R.id.recyclerView;
      RecyclerView recyclerView = rootView.findViewById(id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.bSaveInputVars;
      MaterialButton bSaveInputVars = rootView.findViewById(id);
      if (bSaveInputVars == null) {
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

      return new ActivityTaskerEditBinding((ConstraintLayout) rootView, radioGroup, device,
          sshCommand, tvVarsHint, bUseVars, group, recyclerView, bSaveInputVars, progressCircle,
          progressGroup);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
