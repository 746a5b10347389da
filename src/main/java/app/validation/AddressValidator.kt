package app.validation

/** The checks the device form runs on what the user typed. */
object AddressValidator {
    private val ipv4 = Regex("^(25[0-5]|2[0-4]\\d|[01]?\\d?\\d)(\\.(25[0-5]|2[0-4]\\d|[01]?\\d?\\d)){3}$")

    /** A dotted IPv4 address such as 192.168.1.20. */
    @JvmStatic
    fun isValidIpAddress(value: String): Boolean = ipv4.matches(value)

    /** A broadcast address is written as an IPv4 address too, e.g. 192.168.1.255. */
    @JvmStatic
    fun isValidBroadcastAddress(value: String): Boolean = isValidIpAddress(value)

    /** A UDP port, 1 to 65535. */
    @JvmStatic
    fun isValidPort(value: String): Boolean = value.toIntOrNull()?.let { it in 1..65535 } ?: false
}
