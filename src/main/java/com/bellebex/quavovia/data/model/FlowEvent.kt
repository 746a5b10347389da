/*
 * Wraps stream values as either a loading marker or a Success carrying the value.
 */
package com.bellebex.quavovia.data.model

sealed class FlowEvent<out T> {

    object Loading : FlowEvent<Nothing>()

    data class Success<out T>(val value: T) : FlowEvent<T>()

    val isLoading get() = this is Loading

    val valueOrNull get() = (this as? Success<T>)?.value

}
