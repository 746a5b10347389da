package dialog

/**
 * A message dialog to show (MessageDialogFragment.createMessageDialog): id comes back as the
 * DialogResult's requestCode. A null or empty neutral/negative label leaves that button out.
 */
data class DialogData(
    val id: Int,
    val type: DialogQuestionType,
    val message: String,
    val positive: String? = null,
    val neutral: String? = null,
    val negative: String? = null,
    val cancelable: Boolean = true,
    val cancelableOnTouchOutside: Boolean = true,
)
