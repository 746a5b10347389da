package dialog

/** The answer to the dialog shown for DialogData.id == requestCode. */
data class DialogResult(val requestCode: Int, val button: DialogButton)
