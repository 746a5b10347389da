package com.bellebex.quavovia.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import com.bellebex.quavovia.R;

/**
 * View binding of res/layout/item_device_mini.xml, written by hand in the form of a generated one
 * (this build has no view-binding generator): one field per view with an id. MiniDeviceAdapter
 * builds it itself after its own lookups, passing the row's LinearLayout as the first and the last
 * argument, so the constructor is public.
 */
public final class ItemDeviceMiniBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final TextView ipText;

  @NonNull
  public final TextView macText;

  public ItemDeviceMiniBinding(@NonNull LinearLayout root, @NonNull TextView ipText,
      @NonNull TextView macText, @NonNull LinearLayout rootView) {
    this.rootView = rootView;
    this.ipText = ipText;
    this.macText = macText;
  }

  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemDeviceMiniBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemDeviceMiniBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_device_mini, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemDeviceMiniBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.ipText;
      TextView ipText = rootView.findViewById(id);
      if (ipText == null) {
        break missingId;
      }

      id = R.id.macText;
      TextView macText = rootView.findViewById(id);
      if (macText == null) {
        break missingId;
      }

      LinearLayout root = (LinearLayout) rootView;
      return new ItemDeviceMiniBinding(root, ipText, macText, root);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
