/*
 * Describes each app screen as a fixed set of display settings: a navigation id supplied by the
 * caller, a title string resource, and flags for showing the home button, the donation button and
 * the beggar. Each subclass fixes the title and flags, so only the id varies. Because they are
 * data classes, two values are equal only when they are the same subclass with the same navId.
 */
package com.bellebex.quavovia.data.model

import androidx.annotation.IdRes
import androidx.annotation.StringRes
import com.bellebex.quavovia.R

/**
 * The private constructor and sealed modifier limit Screen to the subclasses below, so a when over
 * Screen can cover every case.
 */
sealed class Screen private constructor(
    val currentNavId: Int,
    @StringRes val screenTitle: Int,
    val showHomeButton: Boolean,
    val showDonationButton: Boolean,
    val showBeggar: Boolean
){
    data class DeviceList(@IdRes val navId: Int) : Screen(navId,R.string.screen_device_list,true,true,true)
    data class Settings(@IdRes val navId: Int) : Screen(navId,R.string.screen_settings,true,true,true)
    /**
     * Donate hides both the donation button and the beggar.
     */
    data class Donate(@IdRes val navId: Int) : Screen(navId,R.string.screen_donate,true,false,false)
    data class About(@IdRes val navId: Int) : Screen(navId,R.string.screen_about,true,true,true)
    data class Help(@IdRes val navId: Int) : Screen(navId,R.string.screen_help,true,true,true)
    /**
     * Keeps the donation button but hides the beggar.
     */
    data class DeviceEditLan(@IdRes val navId: Int) : Screen(navId,R.string.screen_device_edit_lan,true,true,false)
    data class DeviceEditWan(@IdRes val navId: Int) : Screen(navId,R.string.screen_device_edit_wan,true,true,false)
    data class Ssh(@IdRes val navId: Int) : Screen(navId,R.string.screen_ssh,true,true,false)
    data class Automation(@IdRes val navId: Int) : Screen(navId,R.string.screen_automation,true,true,false)
    /**
     * From here, this and the other setup and automation screens that pass false twice hide both
     * the donation button and the beggar.
     */
    data class AutomationMonitoredDevices(@IdRes val navId: Int) : Screen(navId,R.string.screen_automation_monitored_devices,true,false,false)
    data class AutomationMonitorDevice(@IdRes val navId: Int) : Screen(navId,R.string.screen_automation_monitor_device,true,false,false)
    data class NetworkScan(@IdRes val navId: Int) : Screen(navId,R.string.screen_network_scan,true,true,false)
    data class AutomationSchedulerSetup(@IdRes val navId: Int) : Screen(navId,R.string.screen_automations_scheduler_setup,true,false,false)
    data class AutomationSchedulers(@IdRes val navId: Int) : Screen(navId,R.string.screen_automations_scheduler,true,false,false)
    data class SshCommandSetup(@IdRes val navId: Int) : Screen(navId,R.string.screen_ssh_command_setup,true,false,false)
    data class AutomationTasker(@IdRes val navId: Int) : Screen(navId,R.string.screen_automations_tasker,true,false,false)
    /**
     * WidgetSetup is the only screen that hides the home button; all three flags are false.
     */
    data class WidgetSetup(@IdRes val navId: Int) : Screen(navId,R.string.screen_widget_setup,false,false,false)
}
