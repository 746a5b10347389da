/*
 * Shows an indeterminate spinner as a dialog with a transparent window background. The arguments
 * bundle is read twice, in onCreate for cancelability and in onCreateView for the dim, so it must
 * be set before the fragment is shown.
 */
package dialog

import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ProgressBar

/**
 * An indeterminate progress spinner. Arguments: KEY_IS_CANCELABLE (default true) and
 * KEY_IS_TRANSPARENT (default false: no dimmed background behind the spinner when true).
 */
class ProgressDialogFragment : BaseDialogFragment() {

    companion object {
        const val KEY_IS_CANCELABLE = "KEY_IS_CANCELABLE"
        const val KEY_IS_TRANSPARENT = "KEY_IS_TRANSPARENT"
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // A missing bundle or key gives true, so back press and outside taps dismiss the spinner
        // unless the caller passes false.
        isCancelable = arguments?.getBoolean(KEY_IS_CANCELABLE, true) ?: true
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        dialog?.window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        // Dim amount 0 leaves the screen behind fully visible; without the flag the window keeps
        // its default dim.
        if (arguments?.getBoolean(KEY_IS_TRANSPARENT, false) == true) dialog?.window?.setDimAmount(0f)
        return ProgressBar(inflater.context).apply { isIndeterminate = true }
    }
}
