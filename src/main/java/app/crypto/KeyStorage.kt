package app.crypto

/** A key kept in the platform key store that decrypts stored values (SSH user, password, command). */
interface KeyStorage {
    fun createKey()
    fun decrypt(value: String?): String?
}
