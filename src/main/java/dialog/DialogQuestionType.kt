package dialog

import androidx.annotation.DrawableRes
import com.bellebex.quavovia.R

/** What a message dialog asks or tells; picks the dialog's icon (MessageDialogFragment). */
enum class DialogQuestionType(@DrawableRes val icon: Int) {
    INFO(R.drawable.ic_dialog_info),
    ERROR(R.drawable.ic_dialog_error),
    PREMIUM_QUESTION(R.drawable.ic_dialog_premium),
    RATE_BEGGAR_QUESTION(R.drawable.ic_owl_48),
    RATE_BEGGAR_SMILE(R.drawable.ic_owl_smile_48),
    RATE_BEGGAR_SAD(R.drawable.ic_owl_sad_48),
}
