package app.billing

import androidx.lifecycle.U_2

object ViewModelFactory {
    /**
     * Every invocation builds a new U_2; no instance is shared.
     */
    val FACTORY: () -> U_2 = {
        U_2()
    }
}
