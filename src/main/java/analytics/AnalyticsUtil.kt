package analytics

import android.app.Activity
import android.content.Context
import android.os.Bundle
import com.google.firebase.analytics.FirebaseAnalytics

/** Screen views and user properties sent to Firebase Analytics. */
object AnalyticsUtil {
    /** Logs a screen view of [screenName], shown in [activity]. */
    @JvmStatic
    fun setCurrentScreen(activity: Activity, screenName: String) {
        val params = Bundle()
        params.putString(FirebaseAnalytics.Param.SCREEN_NAME, screenName)
        FirebaseAnalytics.getInstance(activity).logEvent(FirebaseAnalytics.Event.SCREEN_VIEW, params)
    }

    /** Records whether the user has the elevation-control setting on. */
    @JvmStatic
    fun setElevationControl(context: Context, enabled: Boolean) {
        FirebaseAnalytics.getInstance(context).setUserProperty("elevation_control", enabled.toString())
    }
}
