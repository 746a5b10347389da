package app.util

import app.device.ErrorAcknowledged
import io.reactivex.functions.Predicate

/**
 * Lets through every value of a view model's status/messages stream except ErrorAcknowledged,
 * the value those streams start with and are reset to once a value was handled. The kind only
 * tells the callers apart (MainActivity 1 and 2, BaseFragment 3 and 4).
 */
class EventFilter(private val kind: Int) : Predicate<Any> {
    override fun test(value: Any): Boolean = value !is ErrorAcknowledged
}
