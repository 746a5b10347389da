/*
 * A one-argument callback whose behaviour is chosen by tag and applied to the captured target:
 * tags 6 and 8 fill the SSH or Wake-on-LAN widget configuration screen from a list, 9 navigates up
 * from the device input fragment, and 10 attaches an OwnerLifecycleObserver for an
 * AutoClearedValue. The Any-typed invoke casts its argument and, for the list tags, forwards to
 * the List overload, which dispatches on tag a second time.
 */
package app.flow

import android.view.View
import androidx.lifecycle.LifecycleOwner
import androidx.navigation.fragment.findNavController
import app.device.AutoClearedValue
import app.device.OwnerLifecycleObserver
import app.ui.WidgetClickListener
import com.bellebex.quavovia.ui.activity.SshWidgetConfigureActivity
import com.bellebex.quavovia.ui.activity.WolWidgetConfigureActivity
import com.bellebex.quavovia.ui.fragment.DeviceInputFragment
import kotlin.jvm.internal.Lambda

/**
 * Single-argument callback that runs one of several small behaviours chosen by [tag],
 * each working on the captured [target].
 */
@Suppress("UNCHECKED_CAST")
class ScreenCallbacks(val tag: Int, val target: Any?) : Lambda<Any?>(1), Function1<Any?, Any?> {
	/**
	 * Dispatches on tag. Any other tag does nothing.
	 */
	override fun invoke(arg: Any?): Any? {
		when (tag) {
			6 -> {
				// Resolves to the List overload below, which checks the tag again.
				invoke(arg as List<*>?)
				return Unit
			}
			8 -> {
				invoke(arg as List<*>?)
				return Unit
			}
			9 -> {
				(target as DeviceInputFragment).findNavController().navigateUp()
				return Unit
			}
			10 -> {
				// A null owner adds no observer.
				val owner = arg as LifecycleOwner?
				owner?.lifecycle?.addObserver(OwnerLifecycleObserver(target as AutoClearedValue<*>, 0))
				return Unit
			}
			else -> return Unit
		}
	}

	operator fun invoke(list: List<*>?) {
		when (tag) {
			6 -> {
				// Null and empty lists both show the empty state, with the add button wired to
				// WidgetClickListener kind 0.
				if (list.isNullOrEmpty()) {
					val activity = target as SshWidgetConfigureActivity
					activity.binding.commandsGroup.visibility = View.GONE
					activity.binding.emptyGroup.visibility = View.VISIBLE
					activity.binding.recycler.visibility = View.GONE
					activity.binding.bConfigAdapterConfAdd.setOnClickListener(WidgetClickListener(activity, 0))
				} else {
					val view = target as SshWidgetConfigureActivity
					view.binding.commandsGroup.visibility = View.VISIBLE
					view.binding.emptyGroup.visibility = View.GONE
					view.binding.recycler.visibility = View.VISIBLE
					val adapter = view.adapter
					adapter.commands.clear()
					adapter.commands.addAll(list as List<Nothing>)
					adapter.notifyDataSetChanged()
				}
			}
			else -> {
				// Every tag other than 6 lands here and expects the Wake-on-LAN screen; the list
				// must not be null.
				val view = target as WolWidgetConfigureActivity
				if (list!!.isEmpty()) view.binding.tvNothingHint.visibility = View.VISIBLE
				else view.binding.tvNothingHint.visibility = View.GONE
				view.adapter.updateDevices(list as List<Nothing>)
			}
		}
	}
}
