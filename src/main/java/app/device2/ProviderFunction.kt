package app.device2

/**
 * Id 0 gives the owned-product holder, any other id the product-list holder; each starts empty.
 */
internal class ProviderFunction(private val owner: DonationViewModel, private val id: Int) : Function0<Any?> {
    override operator fun invoke(): Any? {
        return when (id) {
            0 -> androidx.lifecycle.MutableLiveData<Any?>()
            else -> androidx.lifecycle.MutableLiveData<Any?>()
        }
    }
}
