/*
 * Runs SshWorker against an Apache SSHD server on 127.0.0.1. The server uses an ephemeral port and
 * password login, and its command factory records each command in a queue and answers with exit
 * status 0. Each stored command keeps its user name, password and command text encrypted by
 * encrypt(), which reproduces KeystoreCipher's scheme so the worker can decrypt them. Tests cover
 * a paid run, an unpaid run and a missing command, checked through the finished WorkInfo, the
 * server's queue and the latest toast, and then the SSH widget from configuration to tap. A fresh
 * server is started before each test and stopped after it.
 */
package com.bellebex.quavovia.worker

import com.bellebex.quavovia.TestSupport.resetWorkManager
import android.app.Activity
import android.appwidget.AppWidgetManager
import android.content.Intent
import android.util.Base64
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import androidx.work.WorkInfo
import androidx.work.WorkManager
import app.billing.SshCommandRepository
import app.crypto.KeystoreCipher
import app.worker.RunOrigin
import com.bellebex.quavovia.R
import com.bellebex.quavovia.TestSupport
import com.bellebex.quavovia.TestSupport.idle
import com.bellebex.quavovia.data.model.SshCommand
import com.bellebex.quavovia.ui.activity.SshWidgetConfigureActivity
import com.bellebex.quavovia.TestSupport.until
import com.bellebex.quavovia.ui.widget.SshWidgetProvider
import com.revenuecat.purchases.Purchases
import kotlinx.coroutines.runBlocking
import org.apache.sshd.server.Environment
import org.apache.sshd.server.ExitCallback
import org.apache.sshd.server.SshServer
import org.apache.sshd.server.channel.ChannelSession
import org.apache.sshd.server.command.Command
import org.apache.sshd.server.keyprovider.SimpleGeneratorHostKeyProvider
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast
import standin.keystore.AndroidKeyStoreStandIn
import java.io.OutputStream
import java.security.KeyStore
import java.util.concurrent.LinkedBlockingQueue
import javax.crypto.Cipher
import javax.crypto.spec.SecretKeySpec

/** SshWorker against an SSH server on 127.0.0.1, and the SSH widget that runs it. */
@RunWith(RobolectricTestRunner::class)
class SshWorkerTest {
    private val app = TestSupport.app
    private val repository = app.component.sshDaoProvider.get() as SshCommandRepository
    private val dao = repository.database.sshCommandDao()
    /**
     * Filled on the server's threads and read on the test thread, hence a thread-safe queue.
     */
    private val commands = LinkedBlockingQueue<String>()
    private lateinit var server: SshServer

    @Before
    fun startServer() {
        resetWorkManager()
        AndroidKeyStoreStandIn.install()
        server = SshServer.setUpDefaultServer().apply {
            host = "127.0.0.1"
            // Port 0 lets the OS pick a free port; server.port reports that port after start().
            port = 0
            keyPairProvider = SimpleGeneratorHostKeyProvider()
            // Only user tester with password secret can log in.
            setPasswordAuthenticator { user, password, _ -> user == "tester" && password == "secret" }
            setCommandFactory { _, command -> Answer(command) }
        }
        server.start()
    }

    @After
    fun stopServer() = server.stop(true)

    /** Records the command and answers "done" with exit status 0. */
    private inner class Answer(private val command: String) : Command {
        private lateinit var out: OutputStream
        private lateinit var exit: ExitCallback
        override fun setOutputStream(out: OutputStream) { this.out = out }
        override fun setExitCallback(callback: ExitCallback) { exit = callback }
        override fun setInputStream(`in`: java.io.InputStream) {}
        override fun setErrorStream(err: OutputStream) {}
        // The command is recorded before output is written and onExit(0) is called, so it is
        // queued by the time the client sees the answer.
        override fun start(channel: ChannelSession, env: Environment) {
            commands.add(command)
            out.write("done\n".toByteArray()); out.flush()
            exit.onExit(0)
        }
        override fun destroy(channel: ChannelSession) {}
    }

    /** Encrypts as KeystoreCipher.decrypt expects: AES/ECB/PKCS7 under the key it keeps wrapped in the key store. */
    private fun encrypt(plain: String): String {
        val cipher = KeystoreCipher(app)
        // createKey runs first so the wrapped key exists before it is read.
        cipher.createKey()
        // The AES key is recovered by decrypting the Base64 wrapped key with the RSA private key
        // of the QUAVOVIA_KEY entry.
        val keyStore = KeyStore.getInstance("AndroidKeyStore").apply { load(null) }
        val entry = keyStore.getEntry("QUAVOVIA_KEY", null) as KeyStore.PrivateKeyEntry
        val rsa = Cipher.getInstance("RSA/ECB/PKCS1Padding", "AndroidOpenSSL").apply { init(Cipher.DECRYPT_MODE, entry.privateKey) }
        val aesKey = rsa.doFinal(Base64.decode(cipher.getEncryptedKey(), Base64.DEFAULT))
        val aes = Cipher.getInstance("AES/ECB/PKCS7Padding", "BC").apply { init(Cipher.ENCRYPT_MODE, SecretKeySpec(aesKey, "AES")) }
        return Base64.encodeToString(aes.doFinal(plain.toByteArray()), Base64.DEFAULT)
    }

    private fun storeCommand(): Long = runBlocking {
        // insert returns one id for the one row, which single() takes.
        dao.insert(SshCommand(commandTitle = "uptime", remoteHost = "127.0.0.1", port = server.port,
            username = encrypt("tester"), password = encrypt("secret"), command = encrypt("uptime -p"))).single()
    }

    private fun runWorker(id: Long, origin: RunOrigin = RunOrigin.IN_APP_CLICK): WorkInfo {
        SshWorker.enqueue(app, id, origin)
        return awaitSshWork()
    }

    /**
     * Polls with until for the single WorkInfo tagged with the worker's class name to reach a
     * finished state. If until gives up, its AssertionError is replaced by one that names the last
     * info seen, which is null if no work was found.
     */
    private fun awaitSshWork(): WorkInfo {
        var info: WorkInfo? = null
        try {
            until {
                info = WorkManager.getInstance(app).getWorkInfosByTag(SshWorker::class.java.name).get().singleOrNull()
                info?.state?.isFinished == true
            }
        } catch (e: AssertionError) {
            throw AssertionError("SSH work did not finish: $info")
        }
        return info!!
    }

    @Test
    fun paidRunExecutesTheCommandOnTheServerAndClearsRunning() {
        Purchases.setTestPurchases(setOf("com.bellebex.quavovia.iab.star1"))
        val id = storeCommand()
        // The worker must succeed, the server must receive the decrypted command text, and the
        // row's isRunning flag must be cleared.
        assertEquals(WorkInfo.State.SUCCEEDED, runWorker(id).state)
        assertEquals("uptime -p", commands.poll())
        assertFalse(runBlocking { dao.loadCommand(id)!!.isRunning })
    }

    @Test
    fun unpaidRunFailsWithTheBillingMessage() {
        val id = storeCommand()
        // With no purchase the worker fails, the billing toast appears once the looper idles, and
        // the server is never reached.
        assertEquals(WorkInfo.State.FAILED, runWorker(id).state)
        idle()
        assertEquals(app.getString(R.string.feature_ssh_billing), ShadowToast.getTextOfLatestToast())
        assertEquals(0, commands.size)
    }

    @Test
    fun missingCommandShowsItsMessage() {
        Purchases.setTestPurchases(setOf("com.bellebex.quavovia.iab.star1"))
        // Id 42 was never stored, so the worker fails with the missing-command toast.
        assertEquals(WorkInfo.State.FAILED, runWorker(42).state)
        idle()
        assertEquals(app.getString(R.string.ssh_command_missing), ShadowToast.getTextOfLatestToast())
    }

    @Test
    fun widgetIsConfiguredDrawnAndItsTapRunsTheCommand() {
        Purchases.setTestPurchases(setOf("com.bellebex.quavovia.iab.star1"))
        val widgets = shadowOf(AppWidgetManager.getInstance(app))
        // createWidget binds a new id to SshWidgetProvider with the given layout.
        val widgetId = widgets.createWidget(SshWidgetProvider::class.java, R.layout.widget_ssh_layout)

        val intent = Intent(app, SshWidgetConfigureActivity::class.java).putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, widgetId)
        val controller = Robolectric.buildActivity(SshWidgetConfigureActivity::class.java, intent).setup()
        val activity = controller.get()
        val list = activity.findViewById<RecyclerView>(R.id.recycler)
        // No command yet: the empty group shows; the user adds one and comes back to the list
        until { activity.binding.emptyGroup.visibility == android.view.View.VISIBLE }
        val id = storeCommand()
        // Cycling the activity through pause, stop, restart, start and resume brings it back the
        // way returning from another screen would, so the list reloads and shows the new command.
        controller.pause().stop().restart().start().resume()
        until { (list.adapter?.itemCount ?: 0) == 1 && list.findViewHolderForAdapterPosition(0) != null }
        assertEquals(android.view.View.VISIBLE, activity.binding.commandsGroup.visibility)
        assertEquals(android.view.View.GONE, activity.binding.emptyGroup.visibility)
        list.findViewHolderForAdapterPosition(0)!!.itemView.performClick()
        // The click binds the command to the widget id in the database, and the activity finishes
        // with RESULT_OK and that id.
        until { runBlocking { dao.loadCommand(id)!!.widgetId } == widgetId }
        assertEquals(Activity.RESULT_OK, shadowOf(activity).resultCode)
        assertEquals(widgetId, shadowOf(activity).resultIntent.getIntExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, 0))

        val view = widgets.getViewFor(widgetId)
        // The drawn widget shows the command title. Tapping its container runs the command, which
        // is seen first at the server and then as succeeded work.
        assertEquals("uptime", view.findViewById<TextView>(R.id.tv_widget_hostname).text.toString())
        view.findViewById<android.view.View>(R.id.fl_widget_container).performClick()
        until { commands.isNotEmpty() }
        assertEquals("uptime -p", commands.poll())
        assertEquals(WorkInfo.State.SUCCEEDED, awaitSshWork().state)
    }
}
