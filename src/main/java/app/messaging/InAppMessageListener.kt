package app.messaging

import android.content.Intent
import android.net.Uri
import app.log.Logger
import app.util.NavUtil
import com.bellebex.quavovia.ui.activity.MainActivity
import com.google.firebase.inappmessaging.FirebaseInAppMessagingClickListener
import com.google.firebase.inappmessaging.model.Action
import com.google.firebase.inappmessaging.model.InAppMessage

/**
 * Opens the link of a clicked in-app message: an app deep link (quavovia://...) in the main
 * activity, any other link in a browser. The kind only tells the callers apart.
 */
class InAppMessageListener(private val kind: Int, private val activity: MainActivity) :
    FirebaseInAppMessagingClickListener {

    override fun messageClicked(inAppMessage: InAppMessage, action: Action) {
        val uri = Uri.parse(action.actionUrl ?: return)
        try {
            if (uri.scheme == "quavovia") NavUtil.findNavController(activity).navigate(uri)
            else activity.startActivity(Intent(Intent.ACTION_VIEW, uri))
        } catch (e: Exception) {
            Logger.logError()
        }
    }
}
