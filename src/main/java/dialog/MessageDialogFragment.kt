/*
 * A dialog that shows an icon, a message and up to three buttons, configured through its arguments
 * Bundle. createMessageDialog copies a DialogData into the arguments and wraps the caller's
 * callback. onCreateView applies the touch-outside flag, and onViewCreated reads the arguments
 * back to fill the views and wire the buttons. The callback is a plain field, not an argument, so
 * an instance the framework recreates from arguments has it null. Its button presses then do
 * nothing.
 */
package dialog

import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.os.Bundle
import android.widget.Button
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import com.bellebex.quavovia.R

class MessageDialogFragment : BaseDialogFragment() {

    /**
     * Filled from the arguments in onViewCreated; 0 until then.
     */
    var requestId = 0

    var callback: ((DialogButton) -> Unit)? = null

    companion object {
        const val KEY_REQUEST_ID = "KEY_REQUEST_ID"
        const val KEY_DIALOG_TYPE = "KEY_DIALOG_TYPE"
        const val KEY_MESSAGE = "KEY_MESSAGE"
        const val KEY_POSITIVE = "KEY_POSITIVE"
        const val KEY_NEUTRAL = "KEY_NEUTRAL"
        const val KEY_NEGATIVE = "KEY_NEGATIVE"
        const val KEY_CANCELED_ON_TOUCH_OUTSIDE = "KEY_CANCELED_ON_TOUCH_OUTSIDE"

        /**
         * Builds the dialog for data. A button press dismisses it and hands
         * DialogResult(data.id, button) to callback.
         */
        @JvmStatic
        fun createMessageDialog(data: DialogData, callback: (Any) -> Unit): MessageDialogFragment {
            val fragment = MessageDialogFragment()
            fragment.arguments = Bundle().apply {
                putInt(KEY_REQUEST_ID, data.id)
                putSerializable(KEY_DIALOG_TYPE, data.type)
                putString(KEY_MESSAGE, data.message)
                putString(KEY_POSITIVE, data.positive)
                putString(KEY_NEUTRAL, data.neutral)
                putString(KEY_NEGATIVE, data.negative)
                putBoolean(KEY_CANCELED_ON_TOUCH_OUTSIDE, data.cancelableOnTouchOutside)
            }
            // Cancelability is set on the instance, not stored in the arguments.
            fragment.isCancelable = data.cancelable
            // The wrapper dismisses first, then reports the request id with the pressed button.
            fragment.callback = { button ->
                fragment.dismiss()
                callback(DialogResult(data.id, button))
            }
            return fragment
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        arguments?.let {
            // Defaults to true when the key is absent. When no dialog exists (the fragment shown
            // without one), dialog is null and the flag is skipped.
            val canceledOnTouchOutside = it.getBoolean(KEY_CANCELED_ON_TOUCH_OUTSIDE, true)
            dialog?.setCanceledOnTouchOutside(canceledOnTouchOutside)
        }
        return inflater.inflate(R.layout.fragment_message_dialog, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // Every view is required; a missing one fails the way a generated view binding does
        fun missing(id: Int): Nothing =
            throw NullPointerException("Missing required view with ID: ".plus(view.resources.getResourceName(id)))

        val negativeButton = view.findViewById<Button>(R.id.negativeButton) ?: missing(R.id.negativeButton)
        val neutralButton = view.findViewById<Button>(R.id.neutralButton) ?: missing(R.id.neutralButton)
        val positiveButton = view.findViewById<Button>(R.id.positiveButton) ?: missing(R.id.positiveButton)
        val iconView = view.findViewById<ImageView>(R.id.icon) ?: missing(R.id.icon)
        val messageText = view.findViewById<TextView>(R.id.message) ?: missing(R.id.message)
        // The inflated root must be a LinearLayout, or this cast throws ClassCastException.
        val layoutButtons = view as LinearLayout
        arguments?.let {
            requestId = it.getInt(KEY_REQUEST_ID)
            // Throws if KEY_DIALOG_TYPE is absent, because null cannot be cast to
            // DialogQuestionType.
            val dialogType = it.getSerializable(KEY_DIALOG_TYPE) as DialogQuestionType

            // The icon comes from the dialog type's own resource.
            iconView.setImageResource(dialogType.icon)
            messageText.text = it.getString(KEY_MESSAGE)
            positiveButton.text = it.getString(KEY_POSITIVE)
            // The positive button is always shown, even when its label is null, which leaves it
            // with empty text.
            positiveButton.visibility = View.VISIBLE
            positiveButton.setOnClickListener { callback?.invoke(DialogButton.POSITIVE) }

            val neutralLabel = it.getString(KEY_NEUTRAL)
            // isEmpty is true for both null and "", so without a label the neutral button keeps
            // the visibility set in the layout.
            if (!TextUtils.isEmpty(neutralLabel)) {
                neutralButton.visibility = View.VISIBLE
                neutralButton.text = neutralLabel
                neutralButton.setOnClickListener { callback?.invoke(DialogButton.NEUTRAL) }
            }
            val negativeLabel = it.getString(KEY_NEGATIVE)
            // The negative button follows the same rule as the neutral one.
            if (!TextUtils.isEmpty(negativeLabel)) {
                negativeButton.visibility = View.VISIBLE
                negativeButton.text = negativeLabel
                negativeButton.setOnClickListener { callback?.invoke(DialogButton.NEGATIVE) }
            }
        }
    }

}
