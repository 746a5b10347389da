package app.support

import android.content.Context
import android.os.Bundle
import app.device.AnalyticsEvent
import com.google.firebase.analytics.FirebaseAnalytics

/** The app's one analytics call: logs [event] (its name in lower case) to Firebase Analytics. */
object AnalyticsLogger {
    @JvmStatic
    fun logEvent(context: Context, event: AnalyticsEvent) {
        FirebaseAnalytics.getInstance(context).logEvent(event.name.lowercase(), Bundle())
    }
}
