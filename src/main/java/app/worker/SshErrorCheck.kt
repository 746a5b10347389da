/*
 * Makes an SSH run fail by throwing when the reported read was unsuccessful.
 */
package app.worker

object SshErrorCheck : (Boolean) -> Unit {
  public override fun invoke(successfulRead: Boolean) {
    if (!successfulRead) throw RuntimeException("SSH Execution error")
  }
}
