package app.device2

/**
 * Id 0 selects the primary provider; any other id falls back to the secondary.
 */
internal class ProviderFunction(private val owner: DonationViewModel, private val id: Int) : Function0<Any?> {
    override operator fun invoke(): Any? {
        return when (id) {
            0 -> owner.providers.primary()
            else -> owner.providers.secondary()
        }
    }
}
