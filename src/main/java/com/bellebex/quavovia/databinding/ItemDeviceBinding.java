/*
 * Inflates and binds the item_device row. inflate never lets the inflater attach the view; it adds
 * the view to the parent itself when asked, then hands off to bind. bind looks up each required
 * view by id in a fixed order inside the labelled block missingId. The first lookup that returns
 * null breaks out with id still naming that view, and the id's resource name goes into a
 * NullPointerException. Only when all ten lookups succeed does bind fill a new binding.
 */
package com.bellebex.quavovia.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import com.bellebex.quavovia.R;

/**
 * View binding of res/layout/item_device.xml, written by hand in the form of a generated one
 * (this build has no view-binding generator): one field per view with an id. DeviceAdapter builds
 * it field by field after its own lookups, so the fields are assignable and there is a public
 * no-argument constructor; root and rootView are both the row's ConstraintLayout.
 */
public final class ItemDeviceBinding {
  /**
   * After bind, root and rootView hold the same view; getRoot reads rootView.
   */
  public ConstraintLayout root;

  public ConstraintLayout rootView;

  public Group groupRemote;

  public ImageView wakingIcon;

  public ImageView selectIcon;

  public ImageView typeIcon;

  public ImageView statusIcon;

  public ImageView secureIcon;

  public TextView macText;

  public TextView portText;

  public TextView remoteHostText;

  public TextView hostnameText;

  /**
   * Every field stays null until it is assigned.
   */
  public ItemDeviceBinding() {
  }

  @NonNull
  public ConstraintLayout getRoot() {
    // On a binding made with the no-argument constructor this is null until rootView is set.
    return rootView;
  }

  @NonNull
  public static ItemDeviceBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent, the inflater has no parent to resolve the root tag's layout_ attributes
    // against.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemDeviceBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // The parent is passed with attach false so the inflater can build layout params for it;
    // attaching happens below instead.
    View root = inflater.inflate(R.layout.item_device, parent, false);
    // When attachToParent is true, parent must be non-null, or addView throws.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemDeviceBinding bind(@NonNull View rootView) {
    int id;
    // Breaking out of this block skips the return and lands on the exception below.
    missingId: {
      // id is set before every lookup, so after a break it holds the id that was not found.
      id = R.id.groupRemote;
      Group groupRemote = rootView.findViewById(id);
      if (groupRemote == null) {
        break missingId;
      }

      id = R.id.wakingIcon;
      ImageView wakingIcon = rootView.findViewById(id);
      if (wakingIcon == null) {
        break missingId;
      }

      id = R.id.selectIcon;
      ImageView selectIcon = rootView.findViewById(id);
      if (selectIcon == null) {
        break missingId;
      }

      id = R.id.typeIcon;
      ImageView typeIcon = rootView.findViewById(id);
      if (typeIcon == null) {
        break missingId;
      }

      id = R.id.statusIcon;
      ImageView statusIcon = rootView.findViewById(id);
      if (statusIcon == null) {
        break missingId;
      }

      id = R.id.secureIcon;
      ImageView secureIcon = rootView.findViewById(id);
      if (secureIcon == null) {
        break missingId;
      }

      id = R.id.macText;
      TextView macText = rootView.findViewById(id);
      if (macText == null) {
        break missingId;
      }

      id = R.id.portText;
      TextView portText = rootView.findViewById(id);
      if (portText == null) {
        break missingId;
      }

      id = R.id.remoteHostText;
      TextView remoteHostText = rootView.findViewById(id);
      if (remoteHostText == null) {
        break missingId;
      }

      id = R.id.hostnameText;
      TextView hostnameText = rootView.findViewById(id);
      if (hostnameText == null) {
        break missingId;
      }

      ItemDeviceBinding binding = new ItemDeviceBinding();
      // The cast throws ClassCastException if the layout's root is not a ConstraintLayout.
      binding.root = (ConstraintLayout) rootView;
      binding.rootView = (ConstraintLayout) rootView;
      binding.groupRemote = groupRemote;
      binding.wakingIcon = wakingIcon;
      binding.selectIcon = selectIcon;
      binding.typeIcon = typeIcon;
      binding.statusIcon = statusIcon;
      binding.secureIcon = secureIcon;
      binding.macText = macText;
      binding.portText = portText;
      binding.remoteHostText = remoteHostText;
      binding.hostnameText = hostnameText;
      return binding;
    }
    // getResourceName gives the "package:id/name" form, for example ending in id/groupRemote.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
