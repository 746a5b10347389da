/*
 * Gives typed access to the views of the settings layout, whose root is a ScrollView. The layout
 * holds section icons and titles for appearance, scan, premium, general and battery, three theme
 * chips, a scan-timeout slider with a value label, a run of switches each paired with a hint text,
 * and several divider views. bind looks every id up beneath the root in the order the fields are
 * declared, stops at the first id that is absent and throws with its resource name. The inflate
 * overloads only create the tree and defer to bind, and the private constructor stores the found
 * views in final fields.
 */
package com.bellebex.quavovia.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import com.bellebex.quavovia.R;
import com.google.android.material.chip.Chip;
import com.google.android.material.slider.Slider;
import com.google.android.material.switchmaterial.SwitchMaterial;

/**
 * View binding of res/layout/fragment_settings.xml, written by hand in the form of a generated one
 * (this build has no view-binding generator): one field per view with an id.
 */
public final class FragmentSettingsBinding {
  /**
   * Typed ScrollView because bind casts the root it receives to that class; getRoot is its only
   * reader.
   */
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final ImageView ivSectionAppearance;

  @NonNull
  public final TextView tvSectionAppearance;

  /**
   * A nested ConstraintLayout found by id beneath the ScrollView root, not the root itself.
   */
  @NonNull
  public final ConstraintLayout thumbContainer;

  /**
   * The three theme chips are separate fields; nothing in this class groups them or keeps only one
   * checked.
   */
  @NonNull
  public final Chip themeLight;

  @NonNull
  public final Chip themeDark;

  @NonNull
  public final Chip themeSystem;

  /**
   * Declared as plain View, so bind accepts any widget class under this id without a
   * ClassCastException; the same holds for the other View-typed divider fields.
   */
  @NonNull
  public final View viewDividerAppearance;

  @NonNull
  public final ImageView ivSectionScan;

  @NonNull
  public final TextView tvSectionScan;

  /**
   * A TextView bound independently of the slider; nothing in this class keeps its text in step
   * with the slider value.
   */
  @NonNull
  public final TextView tvScanTimeout;

  @NonNull
  public final TextView valueLabel;

  /**
   * Material Slider bound by id; its range, step and value come from the layout or from callers,
   * not from this class.
   */
  @NonNull
  public final Slider sliderScanTimeout;

  /**
   * Bound as a LinearLayout; a view of another class under R.id.premium makes bind throw
   * ClassCastException.
   */
  @NonNull
  public final LinearLayout premium;

  @NonNull
  public final ImageView ivPremiumDiamond;

  @NonNull
  public final TextView tvSectionPremium;

  @NonNull
  public final View viewDividerScan;

  @NonNull
  public final ImageView ivSectionGeneral;

  @NonNull
  public final TextView tvSectionGeneral;

  /**
   * Switches and their hint texts alternate in declaration order, and bind looks them up in that
   * same order.
   */
  @NonNull
  public final SwitchMaterial swNotifications;

  @NonNull
  public final TextView tvNotificationsHint;

  @NonNull
  public final SwitchMaterial swConfirmation;

  @NonNull
  public final TextView tvConfirmationHint;

  @NonNull
  public final SwitchMaterial swElevationControl;

  @NonNull
  public final TextView tvElevationHint;

  @NonNull
  public final SwitchMaterial swBackgroundJobRestrictions;

  @NonNull
  public final TextView tvBackgroundJobsHint;

  @NonNull
  public final SwitchMaterial autoRegistration;

  @NonNull
  public final TextView tvAutoRegistrationHint;

  @NonNull
  public final SwitchMaterial wakeOnStartup;

  @NonNull
  public final TextView tvWakeOnStartupHint;

  @NonNull
  public final View viewDividerGeneral;

  @NonNull
  public final View divider;

  /**
   * Another nested ConstraintLayout bound by id; the battery section's icon, title, switch and
   * text follow as their own fields.
   */
  @NonNull
  public final ConstraintLayout clBattery;

  @NonNull
  public final ImageView ivSectionBattery;

  @NonNull
  public final TextView tvSectionBattery;

  @NonNull
  public final SwitchMaterial swIgnoreBatteryOptimizations;

  @NonNull
  public final TextView tvBatteryOptimization;

  /**
   * Takes the root and every child view in declaration order; private, so only bind can call it,
   * and only after all lookups succeeded.
   */
  private FragmentSettingsBinding(@NonNull ScrollView rootView,
      @NonNull ImageView ivSectionAppearance,
      @NonNull TextView tvSectionAppearance,
      @NonNull ConstraintLayout thumbContainer,
      @NonNull Chip themeLight,
      @NonNull Chip themeDark,
      @NonNull Chip themeSystem,
      @NonNull View viewDividerAppearance,
      @NonNull ImageView ivSectionScan,
      @NonNull TextView tvSectionScan,
      @NonNull TextView tvScanTimeout,
      @NonNull TextView valueLabel,
      @NonNull Slider sliderScanTimeout,
      @NonNull LinearLayout premium,
      @NonNull ImageView ivPremiumDiamond,
      @NonNull TextView tvSectionPremium,
      @NonNull View viewDividerScan,
      @NonNull ImageView ivSectionGeneral,
      @NonNull TextView tvSectionGeneral,
      @NonNull SwitchMaterial swNotifications,
      @NonNull TextView tvNotificationsHint,
      @NonNull SwitchMaterial swConfirmation,
      @NonNull TextView tvConfirmationHint,
      @NonNull SwitchMaterial swElevationControl,
      @NonNull TextView tvElevationHint,
      @NonNull SwitchMaterial swBackgroundJobRestrictions,
      @NonNull TextView tvBackgroundJobsHint,
      @NonNull SwitchMaterial autoRegistration,
      @NonNull TextView tvAutoRegistrationHint,
      @NonNull SwitchMaterial wakeOnStartup,
      @NonNull TextView tvWakeOnStartupHint,
      @NonNull View viewDividerGeneral,
      @NonNull View divider,
      @NonNull ConstraintLayout clBattery,
      @NonNull ImageView ivSectionBattery,
      @NonNull TextView tvSectionBattery,
      @NonNull SwitchMaterial swIgnoreBatteryOptimizations,
      @NonNull TextView tvBatteryOptimization) {
    this.rootView = rootView;
    this.ivSectionAppearance = ivSectionAppearance;
    this.tvSectionAppearance = tvSectionAppearance;
    this.thumbContainer = thumbContainer;
    this.themeLight = themeLight;
    this.themeDark = themeDark;
    this.themeSystem = themeSystem;
    this.viewDividerAppearance = viewDividerAppearance;
    this.ivSectionScan = ivSectionScan;
    this.tvSectionScan = tvSectionScan;
    this.tvScanTimeout = tvScanTimeout;
    this.valueLabel = valueLabel;
    this.sliderScanTimeout = sliderScanTimeout;
    this.premium = premium;
    this.ivPremiumDiamond = ivPremiumDiamond;
    this.tvSectionPremium = tvSectionPremium;
    this.viewDividerScan = viewDividerScan;
    this.ivSectionGeneral = ivSectionGeneral;
    this.tvSectionGeneral = tvSectionGeneral;
    this.swNotifications = swNotifications;
    this.tvNotificationsHint = tvNotificationsHint;
    this.swConfirmation = swConfirmation;
    this.tvConfirmationHint = tvConfirmationHint;
    this.swElevationControl = swElevationControl;
    this.tvElevationHint = tvElevationHint;
    this.swBackgroundJobRestrictions = swBackgroundJobRestrictions;
    this.tvBackgroundJobsHint = tvBackgroundJobsHint;
    this.autoRegistration = autoRegistration;
    this.tvAutoRegistrationHint = tvAutoRegistrationHint;
    this.wakeOnStartup = wakeOnStartup;
    this.tvWakeOnStartupHint = tvWakeOnStartupHint;
    this.viewDividerGeneral = viewDividerGeneral;
    this.divider = divider;
    this.clBattery = clBattery;
    this.ivSectionBattery = ivSectionBattery;
    this.tvSectionBattery = tvSectionBattery;
    this.swIgnoreBatteryOptimizations = swIgnoreBatteryOptimizations;
    this.tvBatteryOptimization = tvBatteryOptimization;
  }

  @NonNull
  public ScrollView getRoot() {
    // Returns the ScrollView that bind received, which for either inflate overload is the inflated
    // layout root rather than any parent.
    return rootView;
  }

  @NonNull
  public static FragmentSettingsBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent, so the root gets no layout params from a container and is not attached; the
    // caller adds it.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentSettingsBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // attachToRoot stays false even when attaching: with true, LayoutInflater.inflate returns
    // parent, which bind would then search and cast to ScrollView. parent is still passed so the
    // inflater can build layout params for it.
    View root = inflater.inflate(R.layout.fragment_settings, parent, false);
    // parent may be null only when attachToParent is false; otherwise addView throws
    // NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentSettingsBinding bind(@NonNull View rootView) {
    int id;
    // A failed lookup breaks out of this labeled block, and id then holds the id that was not
    // found because it is reassigned before each findViewById.
    missingId: {
      id = R.id.ivSectionAppearance;
      // findViewById searches the root and its descendants. Its generic return means each typed
      // assignment casts, so a widget of the wrong class throws ClassCastException rather than
      // being reported as missing.
      ImageView ivSectionAppearance = rootView.findViewById(id);
      if (ivSectionAppearance == null) {
        break missingId;
      }

      id = R.id.tvSectionAppearance;
      TextView tvSectionAppearance = rootView.findViewById(id);
      if (tvSectionAppearance == null) {
        break missingId;
      }

      id = R.id.thumbContainer;
      ConstraintLayout thumbContainer = rootView.findViewById(id);
      if (thumbContainer == null) {
        break missingId;
      }

      id = R.id.themeLight;
      Chip themeLight = rootView.findViewById(id);
      if (themeLight == null) {
        break missingId;
      }

      id = R.id.themeDark;
      Chip themeDark = rootView.findViewById(id);
      if (themeDark == null) {
        break missingId;
      }

      id = R.id.themeSystem;
      Chip themeSystem = rootView.findViewById(id);
      if (themeSystem == null) {
        break missingId;
      }

      id = R.id.viewDividerAppearance;
      // Typed View, so this lookup only checks that some view carries the id.
      View viewDividerAppearance = rootView.findViewById(id);
      if (viewDividerAppearance == null) {
        break missingId;
      }

      id = R.id.ivSectionScan;
      ImageView ivSectionScan = rootView.findViewById(id);
      if (ivSectionScan == null) {
        break missingId;
      }

      id = R.id.tvSectionScan;
      TextView tvSectionScan = rootView.findViewById(id);
      if (tvSectionScan == null) {
        break missingId;
      }

      id = R.id.tvScanTimeout;
      TextView tvScanTimeout = rootView.findViewById(id);
      if (tvScanTimeout == null) {
        break missingId;
      }

      id = R.id.valueLabel;
      TextView valueLabel = rootView.findViewById(id);
      if (valueLabel == null) {
        break missingId;
      }

      id = R.id.sliderScanTimeout;
      // A Slider replaced by another class in the layout would throw here at the assignment,
      // before the missing-id check.
      Slider sliderScanTimeout = rootView.findViewById(id);
      if (sliderScanTimeout == null) {
        break missingId;
      }

      id = R.id.premium;
      LinearLayout premium = rootView.findViewById(id);
      if (premium == null) {
        break missingId;
      }

      id = R.id.ivPremiumDiamond;
      ImageView ivPremiumDiamond = rootView.findViewById(id);
      if (ivPremiumDiamond == null) {
        break missingId;
      }

      id = R.id.tvSectionPremium;
      TextView tvSectionPremium = rootView.findViewById(id);
      if (tvSectionPremium == null) {
        break missingId;
      }

      id = R.id.viewDividerScan;
      View viewDividerScan = rootView.findViewById(id);
      if (viewDividerScan == null) {
        break missingId;
      }

      id = R.id.ivSectionGeneral;
      ImageView ivSectionGeneral = rootView.findViewById(id);
      if (ivSectionGeneral == null) {
        break missingId;
      }

      id = R.id.tvSectionGeneral;
      TextView tvSectionGeneral = rootView.findViewById(id);
      if (tvSectionGeneral == null) {
        break missingId;
      }

      id = R.id.swNotifications;
      // Each switch is typed SwitchMaterial; a plain framework Switch under this id would fail the
      // implicit cast.
      SwitchMaterial swNotifications = rootView.findViewById(id);
      if (swNotifications == null) {
        break missingId;
      }

      id = R.id.tvNotificationsHint;
      TextView tvNotificationsHint = rootView.findViewById(id);
      if (tvNotificationsHint == null) {
        break missingId;
      }

      id = R.id.swConfirmation;
      SwitchMaterial swConfirmation = rootView.findViewById(id);
      if (swConfirmation == null) {
        break missingId;
      }

      id = R.id.tvConfirmationHint;
      TextView tvConfirmationHint = rootView.findViewById(id);
      if (tvConfirmationHint == null) {
        break missingId;
      }

      id = R.id.swElevationControl;
      SwitchMaterial swElevationControl = rootView.findViewById(id);
      if (swElevationControl == null) {
        break missingId;
      }

      id = R.id.tvElevationHint;
      TextView tvElevationHint = rootView.findViewById(id);
      if (tvElevationHint == null) {
        break missingId;
      }

      id = R.id.swBackgroundJobRestrictions;
      SwitchMaterial swBackgroundJobRestrictions = rootView.findViewById(id);
      if (swBackgroundJobRestrictions == null) {
        break missingId;
      }

      id = R.id.tvBackgroundJobsHint;
      TextView tvBackgroundJobsHint = rootView.findViewById(id);
      if (tvBackgroundJobsHint == null) {
        break missingId;
      }

      id = R.id.autoRegistration;
      SwitchMaterial autoRegistration = rootView.findViewById(id);
      if (autoRegistration == null) {
        break missingId;
      }

      id = R.id.tvAutoRegistrationHint;
      TextView tvAutoRegistrationHint = rootView.findViewById(id);
      if (tvAutoRegistrationHint == null) {
        break missingId;
      }

      id = R.id.wakeOnStartup;
      SwitchMaterial wakeOnStartup = rootView.findViewById(id);
      if (wakeOnStartup == null) {
        break missingId;
      }

      id = R.id.tvWakeOnStartupHint;
      TextView tvWakeOnStartupHint = rootView.findViewById(id);
      if (tvWakeOnStartupHint == null) {
        break missingId;
      }

      id = R.id.viewDividerGeneral;
      View viewDividerGeneral = rootView.findViewById(id);
      if (viewDividerGeneral == null) {
        break missingId;
      }

      id = R.id.divider;
      // The generic divider id is checked like the named ones; its absence throws with id equal to
      // R.id.divider.
      View divider = rootView.findViewById(id);
      if (divider == null) {
        break missingId;
      }

      id = R.id.clBattery;
      // Finding clBattery says nothing about the views after it; each of them is still looked up
      // and checked on its own.
      ConstraintLayout clBattery = rootView.findViewById(id);
      if (clBattery == null) {
        break missingId;
      }

      id = R.id.ivSectionBattery;
      ImageView ivSectionBattery = rootView.findViewById(id);
      if (ivSectionBattery == null) {
        break missingId;
      }

      id = R.id.tvSectionBattery;
      TextView tvSectionBattery = rootView.findViewById(id);
      if (tvSectionBattery == null) {
        break missingId;
      }

      id = R.id.swIgnoreBatteryOptimizations;
      SwitchMaterial swIgnoreBatteryOptimizations = rootView.findViewById(id);
      if (swIgnoreBatteryOptimizations == null) {
        break missingId;
      }

      id = R.id.tvBatteryOptimization;
      // Last lookup: reaching the return below requires every earlier lookup to have succeeded,
      // since any null broke out of the block.
      TextView tvBatteryOptimization = rootView.findViewById(id);
      if (tvBatteryOptimization == null) {
        break missingId;
      }

      // The ScrollView cast throws ClassCastException if the inflated root is any other class, a
      // failure distinct from a missing id.
      return new FragmentSettingsBinding((ScrollView) rootView, ivSectionAppearance,
          tvSectionAppearance, thumbContainer, themeLight, themeDark, themeSystem,
          viewDividerAppearance, ivSectionScan, tvSectionScan, tvScanTimeout, valueLabel,
          sliderScanTimeout, premium, ivPremiumDiamond, tvSectionPremium, viewDividerScan,
          ivSectionGeneral, tvSectionGeneral, swNotifications, tvNotificationsHint, swConfirmation,
          tvConfirmationHint, swElevationControl, tvElevationHint, swBackgroundJobRestrictions,
          tvBackgroundJobsHint, autoRegistration, tvAutoRegistrationHint, wakeOnStartup,
          tvWakeOnStartupHint, viewDividerGeneral, divider, clBattery, ivSectionBattery,
          tvSectionBattery, swIgnoreBatteryOptimizations, tvBatteryOptimization);
    }
    // Example: if swConfirmation is absent, bind stops there, so later views such as
    // swElevationControl are never searched, and the message ends with the
    // package:id/swConfirmation resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
