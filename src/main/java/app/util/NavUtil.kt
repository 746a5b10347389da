/*
 * Returns the NavController of an activity's nav_host_fragment view, through which
 * InAppMessageListener navigates app deep links.
 */
package app.util

import android.app.Activity
import androidx.navigation.NavController
import androidx.navigation.Navigation
import com.bellebex.quavovia.R

/** The main activity's navigation controller. */
object NavUtil {
    @JvmStatic
    fun findNavController(activity: Activity): NavController =
        Navigation.findNavController(activity, R.id.nav_host_fragment)
}
