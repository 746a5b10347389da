package com.bellebex.quavovia.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import com.bellebex.quavovia.R;

/**
 * View binding of res/layout/item_ssh_command.xml, written by hand in the form of a generated one
 * (this build has no view-binding generator): one field per view with an id; the root has the id
 * selectableLayout. SshCommandAdapter builds it itself after its own lookups, so the constructor
 * is public and takes (root, titleText, remoteText, root).
 */
public final class ItemSshCommandBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final TextView titleText;

  @NonNull
  public final TextView remoteText;

  @NonNull
  public final ConstraintLayout selectableLayout;

  public ItemSshCommandBinding(@NonNull ConstraintLayout rootView, @NonNull TextView titleText,
      @NonNull TextView remoteText, @NonNull ConstraintLayout selectableLayout) {
    this.rootView = rootView;
    this.titleText = titleText;
    this.remoteText = remoteText;
    this.selectableLayout = selectableLayout;
  }

  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemSshCommandBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemSshCommandBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_ssh_command, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemSshCommandBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.titleText;
      TextView titleText = rootView.findViewById(id);
      if (titleText == null) {
        break missingId;
      }

      id = R.id.remoteText;
      TextView remoteText = rootView.findViewById(id);
      if (remoteText == null) {
        break missingId;
      }

      ConstraintLayout selectableLayout = (ConstraintLayout) rootView;
      return new ItemSshCommandBinding(selectableLayout, titleText, remoteText, selectableLayout);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
