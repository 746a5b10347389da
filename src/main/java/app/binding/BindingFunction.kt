/*
 * Wraps a SupportQuery in a private Kotlin function object that takes four arguments.
 */
package app.binding

import kotlin.jvm.internal.Lambda
import sqlite.framework.SupportQuery

private class BindingFunction(
  private val _store: SupportQuery
) : Lambda<Any?>(4), Function<Any?>
