package dialog

/** The button of a message dialog the user pressed. */
enum class DialogButton { POSITIVE, NEUTRAL, NEGATIVE }
