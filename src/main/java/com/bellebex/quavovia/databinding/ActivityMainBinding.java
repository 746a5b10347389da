/*
 * Holds typed references to the views of activity_main, whose root is a DrawerLayout. inflate
 * builds the view tree and hands it to bind. bind looks up each required id in turn and either
 * returns a binding with every field set or throws, naming the first id it could not find. getRoot
 * returns the same view that was passed to bind.
 */
package com.bellebex.quavovia.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.FragmentContainerView;
import com.bellebex.quavovia.R;
import com.google.android.material.appbar.MaterialToolbar;
import com.google.android.material.button.MaterialButton;

/**
 * View binding of res/layout/activity_main.xml, written by hand in the form of a generated one
 * (this build has no view-binding generator): one field per view with an id.
 */
public final class ActivityMainBinding {
  /**
   * The view given to bind. It is the same object as drawerLayout, since the root itself is the
   * drawer.
   */
  @NonNull
  private final DrawerLayout rootView;

  @NonNull
  public final DrawerLayout drawerLayout;

  @NonNull
  public final MaterialToolbar toolbar;

  @NonNull
  public final ImageView topBarStartIcon;

  @NonNull
  public final ImageView topBarEndIcon;

  @NonNull
  public final FragmentContainerView navHostFragment;

  @NonNull
  public final LinearLayout vgContainer;

  @NonNull
  public final ImageView beggarImage;

  @NonNull
  public final ImageView icon;

  @NonNull
  public final MaterialButton beggarButton;

  @NonNull
  public final TextView navDevices;

  @NonNull
  public final TextView navAutomation;

  @NonNull
  public final TextView navSsh;

  @NonNull
  public final TextView navScan;

  @NonNull
  public final TextView navDonate;

  @NonNull
  public final TextView navHelp;

  @NonNull
  public final TextView navSettings;

  @NonNull
  public final TextView navAbout;

  /**
   * Private: instances come only from bind, which has already checked that no argument is null.
   */
  private ActivityMainBinding(@NonNull DrawerLayout rootView,
      @NonNull DrawerLayout drawerLayout,
      @NonNull MaterialToolbar toolbar,
      @NonNull ImageView topBarStartIcon,
      @NonNull ImageView topBarEndIcon,
      @NonNull FragmentContainerView navHostFragment,
      @NonNull LinearLayout vgContainer,
      @NonNull ImageView beggarImage,
      @NonNull ImageView icon,
      @NonNull MaterialButton beggarButton,
      @NonNull TextView navDevices,
      @NonNull TextView navAutomation,
      @NonNull TextView navSsh,
      @NonNull TextView navScan,
      @NonNull TextView navDonate,
      @NonNull TextView navHelp,
      @NonNull TextView navSettings,
      @NonNull TextView navAbout) {
    this.rootView = rootView;
    this.drawerLayout = drawerLayout;
    this.toolbar = toolbar;
    this.topBarStartIcon = topBarStartIcon;
    this.topBarEndIcon = topBarEndIcon;
    this.navHostFragment = navHostFragment;
    this.vgContainer = vgContainer;
    this.beggarImage = beggarImage;
    this.icon = icon;
    this.beggarButton = beggarButton;
    this.navDevices = navDevices;
    this.navAutomation = navAutomation;
    this.navSsh = navSsh;
    this.navScan = navScan;
    this.navDonate = navDonate;
    this.navHelp = navHelp;
    this.navSettings = navSettings;
    this.navAbout = navAbout;
  }

  /**
   * Returns the view bind received, typed as the layout's root class.
   */
  @NonNull
  public DrawerLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so the root is not attached and gets no layout params from a parent.
   */
  @NonNull
  public static ActivityMainBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityMainBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // attachToRoot is passed as false and the view is added by hand afterwards. A parent, when
    // given, still supplies the root's layout params.
    View root = inflater.inflate(R.layout.activity_main, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityMainBinding bind(@NonNull View rootView) {
    // Holds the id being looked up, so after a break it names the first view that was missing.
    int id;
    missingId: {
      // The root itself is the drawer, so it is cast rather than looked up. A root of any other
      // type throws ClassCastException here.
      DrawerLayout drawerLayout = (DrawerLayout) rootView;

      id = R.id.toolbar;
      // findViewById searches the root and its descendants, so these views may sit at any depth.
      MaterialToolbar toolbar = rootView.findViewById(id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.topBarStartIcon;
      ImageView topBarStartIcon = rootView.findViewById(id);
      if (topBarStartIcon == null) {
        break missingId;
      }

      id = R.id.topBarEndIcon;
      ImageView topBarEndIcon = rootView.findViewById(id);
      if (topBarEndIcon == null) {
        break missingId;
      }

      // The layout id is nav_host_fragment while the field is navHostFragment. The order of these
      // checks decides which id is reported when several are missing.
      id = R.id.nav_host_fragment;
      FragmentContainerView navHostFragment = rootView.findViewById(id);
      if (navHostFragment == null) {
        break missingId;
      }

      id = R.id.vgContainer;
      LinearLayout vgContainer = rootView.findViewById(id);
      if (vgContainer == null) {
        break missingId;
      }

      id = R.id.beggarImage;
      ImageView beggarImage = rootView.findViewById(id);
      if (beggarImage == null) {
        break missingId;
      }

      id = R.id.icon;
      ImageView icon = rootView.findViewById(id);
      if (icon == null) {
        break missingId;
      }

      id = R.id.beggarButton;
      MaterialButton beggarButton = rootView.findViewById(id);
      if (beggarButton == null) {
        break missingId;
      }

      id = R.id.navDevices;
      TextView navDevices = rootView.findViewById(id);
      if (navDevices == null) {
        break missingId;
      }

      id = R.id.navAutomation;
      TextView navAutomation = rootView.findViewById(id);
      if (navAutomation == null) {
        break missingId;
      }

      id = R.id.navSsh;
      TextView navSsh = rootView.findViewById(id);
      if (navSsh == null) {
        break missingId;
      }

      id = R.id.navScan;
      TextView navScan = rootView.findViewById(id);
      if (navScan == null) {
        break missingId;
      }

      id = R.id.navDonate;
      TextView navDonate = rootView.findViewById(id);
      if (navDonate == null) {
        break missingId;
      }

      id = R.id.navHelp;
      TextView navHelp = rootView.findViewById(id);
      if (navHelp == null) {
        break missingId;
      }

      id = R.id.navSettings;
      TextView navSettings = rootView.findViewById(id);
      if (navSettings == null) {
        break missingId;
      }

      id = R.id.navAbout;
      TextView navAbout = rootView.findViewById(id);
      if (navAbout == null) {
        break missingId;
      }

      // Reached only when every lookup above succeeded. The root is passed twice: once as the
      // private root and once as the public drawerLayout field.
      return new ActivityMainBinding((DrawerLayout) rootView, drawerLayout, toolbar,
          topBarStartIcon, topBarEndIcon, navHostFragment, vgContainer, beggarImage, icon,
          beggarButton, navDevices, navAutomation, navSsh, navScan, navDonate, navHelp,
          navSettings, navAbout);
    }
    // Reached only through a break. getResourceName turns the failing id into its full
    // package:id/name form for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
