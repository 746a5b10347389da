/*
 * Typed view references for fragment_automations, whose root is a LinearLayout. inflate builds the
 * tree and passes it to bind. bind looks up the ten ids in a fixed order and either returns a
 * binding with every field set or throws, naming the first one not found. getRoot returns the view
 * bind received.
 */
package com.bellebex.quavovia.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import com.bellebex.quavovia.R;
import com.google.android.material.button.MaterialButton;

/**
 * View binding of res/layout/fragment_automations.xml, written by hand in the form of a generated one
 * (this build has no view-binding generator): one field per view with an id.
 */
public final class FragmentAutomationsBinding {
  /**
   * The view passed to bind, cast to LinearLayout rather than found by id.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final MaterialButton automationsToIos;

  @NonNull
  public final MaterialButton automationsToAndroid;

  @NonNull
  public final MaterialButton automationsToTasker;

  @NonNull
  public final TextView scriptExample;

  @NonNull
  public final TextView premiumTemplate;

  @NonNull
  public final LinearLayout automationCreationLayout;

  @NonNull
  public final MaterialButton createSshAutomationSwitchOff;

  @NonNull
  public final MaterialButton createSshAutomationOnBoot;

  @NonNull
  public final MaterialButton createSshAutomationAtTime;

  @NonNull
  public final RecyclerView automationsRecyclerView;

  /**
   * Private constructor: bind calls it only after all ten lookups have returned non-null views.
   */
  private FragmentAutomationsBinding(@NonNull LinearLayout rootView,
      @NonNull MaterialButton automationsToIos,
      @NonNull MaterialButton automationsToAndroid,
      @NonNull MaterialButton automationsToTasker,
      @NonNull TextView scriptExample,
      @NonNull TextView premiumTemplate,
      @NonNull LinearLayout automationCreationLayout,
      @NonNull MaterialButton createSshAutomationSwitchOff,
      @NonNull MaterialButton createSshAutomationOnBoot,
      @NonNull MaterialButton createSshAutomationAtTime,
      @NonNull RecyclerView automationsRecyclerView) {
    this.rootView = rootView;
    this.automationsToIos = automationsToIos;
    this.automationsToAndroid = automationsToAndroid;
    this.automationsToTasker = automationsToTasker;
    this.scriptExample = scriptExample;
    this.premiumTemplate = premiumTemplate;
    this.automationCreationLayout = automationCreationLayout;
    this.createSshAutomationSwitchOff = createSshAutomationSwitchOff;
    this.createSshAutomationOnBoot = createSshAutomationOnBoot;
    this.createSshAutomationAtTime = createSshAutomationAtTime;
    this.automationsRecyclerView = automationsRecyclerView;
  }

  /**
   * Returns the same view that was passed to bind, typed as LinearLayout.
   */
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentAutomationsBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent: the root is returned unattached and without parent layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentAutomationsBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // attachToRoot is always false here. When attachToParent is true the view is added by hand,
    // and a non-null parent still sets the root's layout params.
    View root = inflater.inflate(R.layout.fragment_automations, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentAutomationsBinding bind(@NonNull View rootView) {
    // Holds the id of the lookup in progress; after a break it is the first missing id.
    int id;
    missingId: {
      id = R.id.automationsToIos;
      // findViewById searches the root and every descendant. The first null result breaks out of
      // the labelled block and skips the return.
      MaterialButton automationsToIos = rootView.findViewById(id);
      if (automationsToIos == null) {
        break missingId;
      }

      id = R.id.automationsToAndroid;
      MaterialButton automationsToAndroid = rootView.findViewById(id);
      if (automationsToAndroid == null) {
        break missingId;
      }

      id = R.id.automationsToTasker;
      MaterialButton automationsToTasker = rootView.findViewById(id);
      if (automationsToTasker == null) {
        break missingId;
      }

      id = R.id.scriptExample;
      TextView scriptExample = rootView.findViewById(id);
      if (scriptExample == null) {
        break missingId;
      }

      // The order of these checks decides which id the exception reports when more than one view
      // is missing.
      id = R.id.premiumTemplate;
      TextView premiumTemplate = rootView.findViewById(id);
      if (premiumTemplate == null) {
        break missingId;
      }

      id = R.id.automationCreationLayout;
      LinearLayout automationCreationLayout = rootView.findViewById(id);
      if (automationCreationLayout == null) {
        break missingId;
      }

      id = R.id.createSshAutomationSwitchOff;
      MaterialButton createSshAutomationSwitchOff = rootView.findViewById(id);
      if (createSshAutomationSwitchOff == null) {
        break missingId;
      }

      id = R.id.createSshAutomationOnBoot;
      MaterialButton createSshAutomationOnBoot = rootView.findViewById(id);
      if (createSshAutomationOnBoot == null) {
        break missingId;
      }

      id = R.id.createSshAutomationAtTime;
      MaterialButton createSshAutomationAtTime = rootView.findViewById(id);
      if (createSshAutomationAtTime == null) {
        break missingId;
      }

      id = R.id.automationsRecyclerView;
      RecyclerView automationsRecyclerView = rootView.findViewById(id);
      if (automationsRecyclerView == null) {
        break missingId;
      }

      // Casting requires a LinearLayout root; another root type throws ClassCastException here.
      return new FragmentAutomationsBinding((LinearLayout) rootView, automationsToIos,
          automationsToAndroid, automationsToTasker, scriptExample, premiumTemplate,
          automationCreationLayout, createSshAutomationSwitchOff, createSshAutomationOnBoot,
          createSshAutomationAtTime, automationsRecyclerView);
    }
    // Only reached via a break. getResourceName gives the full package-qualified name of the
    // missing id for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
