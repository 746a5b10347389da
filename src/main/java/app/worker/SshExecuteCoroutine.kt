/*
 * Runs a stored SSH command for SshWorker after checking that the user is a pro customer and
 * reading the command id and start origin from the worker input. A missing command or one that is
 * already running is not executed. Otherwise the command is marked running, its encrypted fields
 * are decrypted, and it is executed with SshErrorCheck reporting read failures. The success and
 * error callbacks receive the origin, and the running flag is reset in finally.
 */
package app.worker

import android.os.Handler
import android.os.Looper
import android.text.TextUtils
import android.widget.Toast
import androidx.work.ListenableWorker.Result
import app.billing.fetchCustomerInfo
import app.crypto.KeystoreCipher
import app.device2.isProUser
import com.bellebex.quavovia.R
import com.bellebex.quavovia.worker.SshWorker

internal suspend fun SshWorker.sshExecute(): Result {
  // Check billing
  if (!purchaseRepository.fetchCustomerInfo().isProUser()) {
    // The toast is posted to the main looper because this suspend code is not guaranteed to run on
    // a thread with a Looper.
    Handler(Looper.getMainLooper()).post { Toast.makeText(appContext, R.string.feature_ssh_billing, Toast.LENGTH_SHORT).show() }
    return Result.failure()
  }
  // A missing id becomes -1, which is looked up like any other id.
  val commandId = inputData.keyValueMap["KEY_WORKER_SSH_ID"] as? Long ?: -1L
  val originName = inputData.keyValueMap["KEY_WORKER_START_ORIGIN"] as? String
  if (TextUtils.isEmpty(originName)) throw IllegalArgumentException("Unknown enum value")
  // The start origin must match a RunOrigin name exactly. Anything else throws.
  val origin = RunOrigin.entries.firstOrNull { it.name == originName } ?: throw IllegalArgumentException(
    "Unknown enum value")
  val sshCommand = sshRepository.database.sshCommandDao().loadCommand(commandId)
  // A command that is already running fails at once, so a second run never starts in parallel.
  if(sshCommand?.isRunning == true) return Result.failure()
  if(sshCommand == null) {
    Handler(Looper.getMainLooper()).post(ToastRunnable(this, 0))
    return Result.failure()
  }
  try {
    // Marking happens inside try, so the finally block clears the flag even when decryption or
    // execution throws.
    SshWorker.markRunning(this, sshCommand, origin, true)
    sshRepository.execute(
      port = sshCommand.port,
      username = KeystoreCipher(appContext).decrypt(sshCommand.username)!!,
      remote = sshCommand.remoteHost,
      password = KeystoreCipher(appContext).decrypt(sshCommand.password)!!,
      command = KeystoreCipher(appContext).decrypt(sshCommand.command)!!,
      inputStreamListener = null,
      errorReceiver = SshErrorCheck
    )
    SshWorker.onCommandRun(this, origin)
  } catch (e: Exception) {
    SshWorker.onCommandError(this, origin, e)
    return Result.failure()
  } finally {
    SshWorker.markRunning(this, sshCommand, origin, false)
  }
  return Result.success()
}
