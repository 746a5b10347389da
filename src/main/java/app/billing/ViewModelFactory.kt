package app.billing

import androidx.lifecycle.MutableLiveData

object ViewModelFactory {
    /**
     * Every invocation builds a new MutableLiveData; no instance is shared.
     */
    @JvmField
    val FACTORY: () -> MutableLiveData<Any> = {
        MutableLiveData()
    }
}
