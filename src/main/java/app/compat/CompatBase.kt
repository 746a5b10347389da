/*
 * Combines a decoder base class with a set of static platform helpers. Indexed element reads
 * forward to the matching plain read. Nested structures get this same object, and
 * deserializer-based reads pass this object to deserializer.deserialize. Subclasses therefore
 * supply only v, d, y and x, and f, e, B, E, k and A throw SerializationException unless
 * overridden. The companion keeps process-wide state: the instant-app answer tied to one
 * application context, and reflection handles guarded by Checked flags so a lookup is not repeated
 * once its flag is set, with a failed invoke clearing the cached handle. Most helpers take a
 * direct platform call on API 23 and above and fall back to reflection or recursion below it.
 */
package app.compat

import A6.c_2
import B6.k0_2
import g.A_2
import K.i_2
import K.j_2
import S0.d_2
import android.content.Context
import android.content.res.ColorStateList
import android.graphics.PorterDuff
import android.graphics.drawable.Drawable
import android.graphics.drawable.DrawableContainer
import android.graphics.drawable.InsetDrawable
import android.os.Build
import android.util.Log
import android.view.KeyEvent
import android.view.View
import android.widget.CompoundButton
import java.lang.reflect.Field
import java.lang.reflect.Method
import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors
import java.util.concurrent.RejectedExecutionException
import kotlin.math.max
import kotlin.math.min
import kotlinx.serialization.SerializationException
import w.g_2
import w.h_2

abstract class CompatBase : c_2, A6.a_2 {
    /**
     * a does nothing and b returns this object itself, so neither keeps any state in this class.
     */
    override fun a(descriptor: z6.g_2) {}

    override fun b(descriptor: z6.g_2): A6.a_2 = this

    open fun getSerializerFor(type: A_2): k.c_2? = null

    override fun <T : Any> h(descriptor: z6.g_2, index: Int, deserializer: x6.b_2<T?>, previousValue: T?): T? {
        // The element is read only when the deserializer's descriptor reports g() true or this
        // decoder's g() does. In this class g() returns true, so unless a subclass overrides g(),
        // every nullable element is read through r rather than returning null.
        return if (deserializer.descriptor.g() || g()) {
            r(deserializer)
        } else {
            null
        }
    }

    abstract fun isNullable(): Boolean

    open fun supportsNull(): Boolean = false

    override fun <T> z(descriptor: z6.g_2, index: Int, deserializer: x6.a_2<T>, previousValue: T?): T {
        return r(deserializer)
    }

    open fun isInline(): Boolean = false

    /**
     * h and z both end here, handing this object itself to deserializer.deserialize.
     */
    override fun <T> r(deserializer: x6.a_2<T>): T {
        return deserializer.deserialize(this)
    }

    open fun onStart() {}

    open fun onEnd() {}

    open fun onMenuKeyEvent(event: KeyEvent?): Boolean = false

    /**
     * C and i both return this object, so nested decoding shares all state with the outer read.
     */
    override fun C(descriptor: z6.g_2): c_2 = this

    override fun f(): Boolean = throwUnsupported()

    override fun e(enumDescriptor: z6.g_2): Int = throwUnsupported()

    abstract override fun v(): Int

    abstract override fun d(): Long

    abstract override fun y(): Short

    abstract override fun x(): Byte

    override fun B(): Float = throwUnsupported()

    override fun E(): Double = throwUnsupported()

    override fun k(): Char = throwUnsupported()

    override fun A(): String = throwUnsupported()

    /**
     * Indexed reads ignore descriptor and index and forward to the plain read of the same type, so
     * they throw exactly when that plain read throws.
     */
    override fun l(descriptor: z6.g_2, index: Int): Boolean = f()

    override fun t(descriptor: z6.g_2, index: Int): Int = v()

    override fun n(descriptor: z6.g_2, index: Int): Long = d()

    override fun q(descriptor: k0_2, index: Int): Short = y()

    override fun s(descriptor: k0_2, index: Int): Byte = x()

    override fun D(descriptor: k0_2, index: Int): Float = B()

    override fun j(descriptor: k0_2, index: Int): Double = E()

    override fun p(descriptor: k0_2, index: Int): Char = k()

    override fun m(descriptor: z6.g_2, index: Int): String = A()

    override fun g(): Boolean = true

    open fun isEmptyCollection(): Boolean = false

    /**
     * Takes the element descriptor from descriptor.i(index) and passes it to C, which in this
     * class returns this.
     */
    override fun i(descriptor: k0_2, index: Int): c_2 = C(descriptor.i(index))

    /**
     * The Nothing return type lets each unsupported read use this call as its value of any type;
     * the message names the runtime class of the subclass.
     */
    open fun throwUnsupported(): Nothing {
        throw SerializationException("${this::class} can't retrieve untyped values")
    }

    /**
     * None of the abstract members from here on are called within this class; they are left
     * entirely to subclasses.
     */
    abstract fun setVisibleState(visible: Boolean)

    abstract fun getMode(): Int

    abstract fun valueAt(t: Double): Double

    abstract fun valuesAt(t: Double, output: DoubleArray)

    abstract fun floatValuesAt(t: Double, output: FloatArray)

    abstract fun slopesAt(t: Double, output: DoubleArray)

    abstract fun getContext(): Context

    abstract fun getTimePoints(): DoubleArray

    abstract fun onKeyShortcut(keyCode: Int, event: KeyEvent?): Boolean

    abstract fun setEnabledState(enabled: Boolean)

    abstract fun setActiveState(active: Boolean)

    abstract fun setOptionValue(value: Int)

    abstract fun setDrawable(drawable: Drawable?)

    abstract fun update()

    abstract fun setShownState(shown: Boolean)

    abstract fun reset()

    abstract fun setTitle(title: CharSequence?)

    companion object {
        @JvmField
        var appContext : Context? = null
        @JvmField
        var instantAppCache : Boolean? = null

        @JvmField
        var setLayoutDirectionChecked = false
        @JvmField
        var setLayoutDirectionMethod: Method? = null

        @JvmField
        var getLayoutDirectionChecked = false
        @JvmField
        var getLayoutDirectionMethod: Method? = null

        @JvmField
        var buttonDrawableFieldChecked = false
        @JvmField
        var buttonDrawableField: Field? = null


        @JvmStatic
        @Synchronized
        fun isInstantApp2(context: Context): Boolean {
            val applicationContext = context.getApplicationContext()
            // The cache is reused only while the very same application context object is seen; the
            // !== check means an equal but distinct context still forces a recompute, and
            // @Synchronized keeps appContext and instantAppCache updated together.
            if (((appContext == null)) || (instantAppCache == null) || (appContext !== applicationContext)) {
                instantAppCache = null
                // When b1.f_2.z() is true the PackageManager answers; otherwise the answer is
                // whether the instant-apps runtime class can be loaded through the context's class
                // loader.
                if (b1.f_2.z()) {
                    instantAppCache = applicationContext.getPackageManager().isInstantApp()
                } else {
                    try {
                        context.getClassLoader().loadClass("com.google.android.instantapps.supervisor.InstantAppsRuntime")
                        instantAppCache = true
                    } catch (ex : ClassNotFoundException) {
                        instantAppCache = false
                    }
                }
                appContext = applicationContext
            }

            // Safe to unwrap here because every path through the block above assigns
            // instantAppCache before appContext is set.
            return instantAppCache!!
        }


        @JvmStatic
        fun clearColorFilterRecursive(drawable: Drawable) {
            // Below API 23 the method also walks into wrapped drawables: the drawable from K.a_2.c
            // for an InsetDrawable, field r for an i_2, and each non-null child of a
            // DrawableContainer's constant state.
            if (Build.VERSION.SDK_INT >= 23) {
                drawable.clearColorFilter()
            } else {
                drawable.clearColorFilter()
                if (drawable is InsetDrawable) {
                    clearColorFilterRecursive(K.a_2.c(drawable))
                } else if (drawable is i_2) {
                    clearColorFilterRecursive((drawable as j_2).r)
                } else if (drawable is DrawableContainer) {
                    // A container without constant state has no children to visit, so only its own
                    // filter is cleared.
                    val state: DrawableContainer.DrawableContainerState? = drawable.getConstantState() as DrawableContainer.DrawableContainerState?
                    if (state != null) {
                        val count: Int = state.getChildCount()
                        for (i in 0..<count) {
                            val child: Drawable? = K.a_2.b(state, i)
                            if (child != null) {
                                clearColorFilterRecursive(child)
                            }
                        }
                    }
                }
            }
        }
        @JvmStatic
        fun getButtonDrawable(button: CompoundButton): Drawable? {
            if (Build.VERSION.SDK_INT >= 23) {
                return V.c_2.a(button)
            }

            // The field lookup runs once per process; if it fails, buttonDrawableField stays null
            // and later calls return null without retrying.
            if (!buttonDrawableFieldChecked) {
                try {
                    buttonDrawableField = CompoundButton::class.java.getDeclaredField("mButtonDrawable")
                    buttonDrawableField!!.setAccessible(true)
                } catch (e: NoSuchFieldException) {
                    Log.i("CompoundButtonCompat", "Failed to retrieve mButtonDrawable field", e)
                }
                buttonDrawableFieldChecked = true
            }
            if (buttonDrawableField != null) {
                try {
                    return buttonDrawableField!!.get(button) as Drawable?
                } catch (e: IllegalAccessException) {
                    Log.i("CompoundButtonCompat", "Failed to get button drawable via reflection", e)
                    // Dropping the field after an access failure sends every later call straight
                    // to the null return.
                    buttonDrawableField = null
                }
            }
            return null
        }

        @JvmStatic
        fun setTint(drawable: Drawable, tint: Int) {
            K.b_2.g(drawable, tint)
        }

        @JvmStatic
        fun setTintList(drawable: Drawable, tint: ColorStateList?) {
            K.b_2.h(drawable, tint)
        }

        @JvmStatic
        fun setTintMode(drawable: Drawable, tintMode: PorterDuff.Mode?) {
            K.b_2.i(drawable, tintMode)
        }

        @JvmStatic
        fun wrapDrawable(drawable: Drawable): Drawable {
            // From API 23 the drawable comes back unchanged; below that anything not already a
            // K.h_2 is wrapped in a new K.k_2, so an existing K.h_2 is never wrapped twice.
            if (Build.VERSION.SDK_INT >= 23) {
                return drawable
            }

            if (drawable !is K.h_2) {
                val wrapped = K.k_2(drawable)
                K.k_2.e()
                return wrapped
            }
            return drawable
        }

        // Builds the interpolator for the given type; a single point always uses type 2.
        @JvmStatic
        fun createInterpolator(type: Int, points: DoubleArray, values: Array<DoubleArray>): CompatBase {
            // values needs at least one row, and points must be non-empty when type 2 is
            // requested, or the [0] indexing below throws.
            var type = type
            if (points.size == 1) {
                type = 2
            }
            // Type 0 builds an h_2 over all points; type 2 keeps only the first point and its
            // value row in a w.c_2; any other type builds a g_2 holding the full arrays plus a k
            // buffer as wide as one value row, e.g. rows of 3 doubles give k of length 3.
            when (type) {
                0 -> return h_2(points, values)
                2 -> {
                    val interpolator = w.c_2()
                    interpolator.i = points[0]
                    interpolator.j = values[0]
                    return interpolator
                }
                else -> {
                    val interpolator = g_2()
                    interpolator.k = DoubleArray(values[0].size)
                    interpolator.i = points
                    interpolator.j = values

                    var i: Int
                    if (values[0].size > 2) {
                        var previousX = 0.0
                        var previousY = 0.0
                        i = 0
                        while (i < points.size) {
                            val x = values[i][0]
                            if (i > 0) {
                                Math.hypot(x - previousX, x - previousY)
                            }
                            i++
                            previousX = x
                            previousY = previousX
                        }
                    }
                    return interpolator
                }
            }
        }





        @JvmStatic
        fun getLayoutDirection2(drawable: Drawable): Int {
            if (Build.VERSION.SDK_INT >= 23) {
                return K.c_2.a(drawable)
            }

            // This is the same single lookup as getButtonDrawable; every failure path ends at
            // LAYOUT_DIRECTION_LTR.
            if (!getLayoutDirectionChecked) {
                try {
                    getLayoutDirectionMethod = Drawable::class.java.getDeclaredMethod(
                        "getLayoutDirection"
                    )
                    getLayoutDirectionMethod?.isAccessible = true
                } catch (e: NoSuchMethodException) {
                    Log.i("DrawableCompat", "Failed to retrieve getLayoutDirection() method", e)
                }
                getLayoutDirectionChecked = true
            }
            if (getLayoutDirectionMethod != null) {
                try {
                    // Any exception from invoke or from the Int cast clears the method, so later
                    // calls skip reflection.
                    return getLayoutDirectionMethod!!.invoke(drawable) as Int
                } catch (e: Exception) {
                    Log.i("DrawableCompat", "Failed to invoke getLayoutDirection() via reflection", e)
                    getLayoutDirectionMethod = null
                }
            }
            return View.LAYOUT_DIRECTION_LTR
        }

        @JvmStatic
        fun setLayoutDirection2(drawable: Drawable, layoutDirection: Int): Boolean {
            // Returns true when the call went through: whatever K.c_2.b returns on API 23 and
            // above, or a successful reflective invoke below it; a missing method or a failed
            // invoke gives false.
            if (Build.VERSION.SDK_INT >= 23) {
                return K.c_2.b(drawable, layoutDirection)
            }

            if (!setLayoutDirectionChecked) {
                try {
                    setLayoutDirectionMethod = Drawable::class.java.getDeclaredMethod(
                        "setLayoutDirection", Int::class.javaPrimitiveType
                    )
                    setLayoutDirectionMethod?.isAccessible = true
                } catch (e: NoSuchMethodException) {
                    Log.i(
                        "DrawableCompat",
                        "Failed to retrieve setLayoutDirection(int) method",
                        e
                    )
                }
                setLayoutDirectionChecked = true
            }
            if (setLayoutDirectionMethod != null) {
                try {
                    setLayoutDirectionMethod!!.invoke(drawable, layoutDirection)
                    return true
                } catch (e: Exception) {
                    Log.i(
                        "DrawableCompat",
                        "Failed to invoke setLayoutDirection(int) via reflection",
                        e
                    )
                    setLayoutDirectionMethod = null
                    return false
                }
            }
            return false
        }

        @JvmStatic
        fun createExecutor(forEngine: Boolean): ExecutorService {
            val factory = d_2(forEngine)
            // Pool size is processor count minus one, clamped to 2..4: 1 or 2 cores give 2, 4
            // cores give 3, 8 cores give 4. Its threads come from d_2 built with forEngine.
            val executor = Executors.newFixedThreadPool(
                max(2, min((Runtime.getRuntime().availableProcessors() - 1), 4)), factory
            )
            return executor
        }

        @JvmStatic
        fun executeTransaction(database: D0.D_2, block: r1.m_2, continuation: X5.e_2<Any?>): Any? {
            val databaseHolder = D0.F_2(database, block, null)
            // Looks up a D0.P_2 in the continuation's context under key D0.P_2.o; its field b,
            // when non-null, is the dispatcher the block is sent to.
            val transactionElement = continuation.d().G(D0.P_2.o) as D0.P_2?
            val dispatcher = transactionElement?.b
            if (dispatcher != null) {
                // Already inside a transaction: run the block on its dispatcher.
                return P3.i_2.J(continuation, dispatcher, databaseHolder)
            }

            // Otherwise hand the block to the transaction executor and wait for its result.
            val context = continuation.d()
            val cancellable = o6.h_2(1, b1.f_2.x(continuation))
            cancellable.w()
            try {
                val transactionExecutor = database.c
                // The task built by l.g_2 receives cancellable along with the context, database
                // and databaseHolder, so its outcome reaches the caller through cancellable.
                transactionExecutor.execute(
                    l.g_2(
                        context,
                        cancellable,
                        database,
                        databaseHolder
                    )
                )
            } catch (ex: RejectedExecutionException) {
                // A rejected submission is passed to cancellable.m as an IllegalStateException
                // wrapping the rejection, instead of being thrown from this method.
                val cause = IllegalStateException(
                    "Unable to acquire a thread to perform the database transaction.", ex
                )
                cancellable.m(cause)
            }
            val result = cancellable.v()
            // The result is either a finished value or COROUTINE_SUSPENDED; in the suspended case
            // X5.h_2.t is called with the continuation before the marker is returned.
            if (result === Y5.a_2.COROUTINE_SUSPENDED) {
                X5.h_2.t(continuation)
            }
            return result
        }
    }
}
