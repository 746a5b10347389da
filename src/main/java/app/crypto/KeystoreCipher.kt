/*
 * Decrypts strings with an AES key that is generated once, wrapped with an RSA key pair held in
 * AndroidKeyStore, and kept in app-private preferences. createKey makes the RSA pair when its
 * alias is absent, then has getEncryptedKey create and save the wrapped AES key. getEncryptedKey
 * reuses a stored wrapped key or makes a new one. decrypt unwraps that key with the private key
 * and uses it on a Base64 ciphertext. The key pair must exist before getEncryptedKey or decrypt
 * runs, since both cast the keystore entry to a private key entry.
 */
package app.crypto

import android.content.Context
import android.security.KeyPairGeneratorSpec
import android.text.TextUtils
import android.util.Base64
import prefs.PrefsStore
import app.billing.SettingsStore
import java.io.ByteArrayInputStream
import java.io.ByteArrayOutputStream
import java.io.IOException
import java.math.BigInteger
import java.security.InvalidKeyException
import java.security.KeyPairGenerator
import java.security.KeyStore
import java.security.KeyStoreException
import java.security.NoSuchAlgorithmException
import java.security.NoSuchProviderException
import java.security.SecureRandom
import java.security.UnrecoverableEntryException
import java.security.cert.CertificateException
import java.util.Calendar
import javax.crypto.BadPaddingException
import javax.crypto.Cipher
import javax.crypto.CipherInputStream
import javax.crypto.CipherOutputStream
import javax.crypto.IllegalBlockSizeException
import javax.crypto.NoSuchPaddingException
import javax.crypto.spec.SecretKeySpec
import javax.security.auth.x500.X500Principal

/**
 * Wraps a random 16-byte AES key with an RSA key pair kept in AndroidKeyStore under "QUAVOVIA_KEY",
 * and stores the wrapped key as Base64 in shared preferences under "KEY_ENCRYPTED_KEY".
 */
class KeystoreCipher(val context: Context) : KeyStorage {
    companion object {
        @JvmStatic
        fun openPrefs(context: Context): SettingsStore {
            // The file name is the package name followed by "shared_prefs", opened MODE_PRIVATE; a
            // fresh PrefsStore and SettingsStore wrapper is built on every call.
            val preferences =
                context.getSharedPreferences(context.packageName + "shared_prefs", Context.MODE_PRIVATE)
            val dataStore = PrefsStore(preferences)
            return SettingsStore(dataStore)
        }
    }

    override fun createKey() {
        val keyStore = KeyStore.getInstance("AndroidKeyStore")
        keyStore.load(null)

        // An existing pair is kept as is, and in that case getEncryptedKey is not called from
        // here.
        if (!keyStore.containsAlias("QUAVOVIA_KEY")) {
            val start = Calendar.getInstance()
            val end = Calendar.getInstance()
            // Certificate validity runs from now to 30 years ahead, and the serial number is fixed
            // at 10.
            end.add(Calendar.YEAR, 30)

            val spec = KeyPairGeneratorSpec.Builder(context)
                .setAlias("QUAVOVIA_KEY")
                .setSubject(X500Principal("CN=QUAVOVIA_KEY"))
                .setSerialNumber(BigInteger.TEN)
                .setStartDate(start.time)
                .setEndDate(end.time)
                .build()

            val keyPair = KeyPairGenerator.getInstance("RSA", "AndroidKeyStore")
            keyPair.initialize(spec)
            keyPair.generateKeyPair()
            // Generating the pair stores it under the alias, so getEncryptedKey can read the entry
            // right away.
            getEncryptedKey()
        }

    }

    // Returns the stored AES key wrapped with the keystore's RSA key, creating and storing a random one if none is saved.
    @Throws(
        IOException::class,
        InvalidKeyException::class,
        KeyStoreException::class,
        NoSuchAlgorithmException::class,
        NoSuchProviderException::class,
        UnrecoverableEntryException::class,
        CertificateException::class,
        NoSuchPaddingException::class
    )
    fun getEncryptedKey(): String {
        val prefs = openPrefs(context).spDataStore
        // A missing preference comes back as the empty default, which TextUtils.isEmpty treats the
        // same as a stored empty value.
        var encryptedKeyB64 = prefs.get(String::class.java, "", "KEY_ENCRYPTED_KEY") as String
        if (TextUtils.isEmpty(encryptedKeyB64)) {
            // 16 random bytes make a 128-bit AES key.
            val key = ByteArray(16)
            val secureRandom = SecureRandom()
            secureRandom.nextBytes(key)
            val keyStore = KeyStore.getInstance("AndroidKeyStore")
            keyStore.load(null)
            val privateKeyEntry = keyStore.getEntry("QUAVOVIA_KEY", null) as KeyStore.PrivateKeyEntry
            val inCipher = Cipher.getInstance("RSA/ECB/PKCS1Padding", "AndroidOpenSSL")
            // The key is wrapped with the certificate's public key, so only the keystore's private
            // key can unwrap it in decrypt.
            inCipher.init(Cipher.ENCRYPT_MODE, privateKeyEntry.certificate.publicKey)
            val outputStream = ByteArrayOutputStream()
            val cipherOutputStream = CipherOutputStream(outputStream, inCipher)
            cipherOutputStream.write(key)
            // close() flushes the cipher's final output into outputStream; reading toByteArray
            // before close would miss the wrapped bytes.
            cipherOutputStream.close()
            encryptedKeyB64 = Base64.encodeToString(outputStream.toByteArray(), Base64.DEFAULT)
            // Only the wrapped form is saved; the raw key bytes are not written anywhere.
            prefs.put("KEY_ENCRYPTED_KEY", encryptedKeyB64)
        }
        return encryptedKeyB64
    }

    // Unwraps the AES key with the keystore's private key and decrypts the Base64 value with it.
    @Throws(
        IOException::class,
        InvalidKeyException::class,
        KeyStoreException::class,
        NoSuchAlgorithmException::class,
        NoSuchProviderException::class,
        UnrecoverableEntryException::class,
        CertificateException::class,
        BadPaddingException::class,
        IllegalBlockSizeException::class,
        NoSuchPaddingException::class
    )
    override fun decrypt(value: String?): String? {
        val aesCipher = Cipher.getInstance("AES/ECB/PKCS7Padding", "BC")
        val prefs = openPrefs(context).spDataStore
        val encryptedKeyB64 = prefs.get(String::class.java, "", "KEY_ENCRYPTED_KEY") as String
        val realEncryptedKeyB64 =
            if (TextUtils.isEmpty(encryptedKeyB64)) getEncryptedKey() else encryptedKeyB64
        val encryptedKey = Base64.decode(realEncryptedKeyB64, Base64.DEFAULT)

        val keyStore = KeyStore.getInstance("AndroidKeyStore")
        keyStore.load(null)
        val privateKeyEntry = keyStore.getEntry("QUAVOVIA_KEY", null) as KeyStore.PrivateKeyEntry
        val inCipher = Cipher.getInstance("RSA/ECB/PKCS1Padding", "AndroidOpenSSL")
        inCipher.init(Cipher.DECRYPT_MODE, privateKeyEntry.privateKey)
        val cipherInputStream = CipherInputStream(ByteArrayInputStream(encryptedKey), inCipher)
        val values = ArrayList<Byte>()
        var nextByte: Int
        // Reads the unwrapped key one byte at a time until -1; for a 16-byte key, values ends with
        // 16 entries.
        while (cipherInputStream.read().also { nextByte = it } != -1) {
            values.add(nextByte.toByte())
        }

        val bytes = ByteArray(values.size)
        for (i in bytes.indices) {
            bytes[i] = values[i]
        }

        // The decoded value must be whole AES blocks with valid PKCS7 padding under this key, or
        // doFinal throws IllegalBlockSizeException or BadPaddingException.
        aesCipher.init(Cipher.DECRYPT_MODE, SecretKeySpec(bytes, "AES"))
        val plaintext: ByteArray = aesCipher.doFinal(Base64.decode(value, Base64.DEFAULT))

        // The plaintext bytes are read as UTF-8.
        return String(plaintext, Charsets.UTF_8)

    }
}
