/*
 * Packs many unrelated one-argument callbacks into one class: the constructor's tag picks a branch
 * in invoke, and target holds the captured object that the branch casts to the type it expects.
 * Some tags are handled inline, while others go to helper methods that switch on the same tag
 * again, so a helper behaves as intended only for the tags it lists, and any other tag falls to
 * its else branch. No state is kept between calls beyond the two constructor values.
 */
package app.flow

import android.view.View
import androidx.lifecycle.H_2
import builtins.GeneratedDescriptor
import builtins.ObjectTypeSerializer
import builtins.StringType
import builtins.TripleTypeSerializer
import com.bellebex.quavovia.ui.activity.SshWidgetConfigureActivity
import com.bellebex.quavovia.ui.activity.TaskerEditActivity
import com.bellebex.quavovia.ui.activity.WolWidgetConfigureActivity
import com.bellebex.quavovia.ui.fragment.DeviceInputFragment
import common.DescriptorFactory
import compat.ViewTransitions
import core.BackStackEntry
import core.DeepLink
import descriptors.BuilderActions
import descriptors.ContextualKind
import descriptors.DescriptorBuilder
import descriptors.DescriptorImpl
import descriptors.TypeDescriptor
import elements.ElementNode
import encoding.TreeEncoder
import handlers.CompletionListener
import jobs.JobFuture
import listeners.SshWidgetClickListener
import listeners.TaskerClickListener
import lookup.IndexedSource
import routing.Routes
import runtime.Unreachable
import screens.EntryLifecycleObserver
import screens.ScreenNavigator
import serializers.PolymorphicTypeSerializer
import serializers.TypeSerializer
import state.ValueState
import support.HostObserver
import support.InputType
import support.LifecycleHost
import java.util.concurrent.CancellationException
import kotlin.jvm.internal.ClassReference
import kotlin.jvm.internal.Lambda
import kotlin.jvm.internal.Ref

/**
 * Single-argument callback that runs one of several small behaviours chosen by [tag],
 * each working on the captured [target].
 */
@Suppress("UNCHECKED_CAST")
class MultiFunction(val tag: Int, val target: Any?) : Lambda<Any?>(1), Function1<Any?, Any?> {
	/**
	 * Branches with side effects return Unit and query branches return a value; an arg or target
	 * of the wrong type makes the cast throw ClassCastException.
	 */
	override fun invoke(arg: Any?): Any? {
		when (tag) {
			0 -> {
				handleError(arg as Throwable?)
				return Unit
			}
			1 -> {
				val entry = arg as Map.Entry<*, View>
				// Tag 1 acts as a filter over map entries: it is true when the transition name of
				// the entry's view is among the names held in target.
				return (target as Iterable<*>).contains(ViewTransitions.nameOf(entry.value))
			}
			2 -> {
				val key = arg as String
				val link = target as DeepLink
				// Tag 2 is true only when key names no argument of the deep link. The names
				// checked are each query argument's names, the path arguments and the fragment
				// arguments; for example, key "id" with path arguments ["id"] gives false.
				val values = link.queryArguments.values
				val destination = mutableListOf<String>()
				for (argument in values) {
					destination.addAll(argument.argumentNames)
				}
				val names = destination + link.pathArguments
				return key !in link.fragmentArguments + names
			}
			3 -> {
				val entry = arg as BackStackEntry
				return EntryLifecycleObserver(target as ScreenNavigator, entry)
			}
			4 -> {
				handleError(arg as Throwable?)
				return Unit
			}
			5 -> {
				val valueState = target as ValueState
				valueState.current = arg as Int
				return Unit
			}
			6 -> {
				// Tags 6 and 8 both go to invoke(List), which uses the tag to choose which
				// configure activity to update.
				invoke(arg as List<*>?)
				return Unit
			}
			7 -> {
				val type = arg as InputType?
				val activity = target as TaskerEditActivity
				// When variables are enabled, the plain group is hidden and the list is filled for
				// the chosen input type; otherwise the group is shown with a button that enables
				// variables.
				if (activity.viewModel.inputConfig.varsEnabled) {
					activity.binding.group.visibility = View.GONE
					activity.binding.rvInputs.visibility = View.VISIBLE
					activity.binding.bSaveInputVars.setOnClickListener(TaskerClickListener(activity, 0))
					when (type) {
						InputType.WOL -> {
							activity.selectType(2131296413)
							if (activity.viewModel.inputConfig.wolDevices.isEmpty()) {
								activity.showNoInputs()
							} else {
								activity.showInputs()
								activity.binding.rvInputs.adapter = activity.deviceAdapter
								activity.deviceAdapter.submitItems(activity.viewModel.inputConfig.wolDevices)
							}
						}
						InputType.SSH -> {
							activity.selectType(2131296411)
							if (activity.viewModel.inputConfig.sshCommands.isEmpty()) {
								activity.showNoInputs()
							} else {
								activity.showInputs()
								activity.binding.rvInputs.adapter = activity.sshCommandAdapter
								val adapter = activity.sshCommandAdapter
								val config = activity.viewModel.inputConfig
								// The SSH adapter is refilled by hand, clearing and adding before
								// notifying, while the device adapter takes its list through
								// submitItems.
								adapter.items.clear()
								adapter.items.addAll(config.sshCommands)
								adapter.notifyItemsChanged()
							}
						}
						else -> {}
					}
				} else {
					activity.binding.group.visibility = View.VISIBLE
					activity.binding.rvInputs.visibility = View.GONE
					activity.binding.bUseVars.setOnClickListener(TaskerClickListener(activity, 1))
				}
				return Unit
			}
			8 -> {
				invoke(arg as List<*>?)
				return Unit
			}
			9 -> {
				Routes.controllerOf(target as DeviceInputFragment).navigateBack()
				return Unit
			}
			10 -> {
				// A null owner registers nothing, because the safe-call chain stops there.
				val owner = arg as H_2?
				owner?.g()?.a(HostObserver(target as LifecycleHost, 0))
				return Unit
			}
			// Tag 11 renders one element of a collection, printing a placeholder instead of
			// recursing when the collection contains itself.
			11 -> return if (arg === target) "(this Collection)" else arg.toString()
			12 -> {
				// callback of a removed type; never completes normally
				Unreachable.reject(arg)
				// The throw ends the branch without a value even if reject returns.
				throw NullPointerException()
			}
			13 -> {
				// Any Number is accepted and truncated, so 2.7 reads index 2.
				val index = (arg as Number).toInt()
				return (target as IndexedSource).elementAt(index)
			}
			14 -> {
				val mr = arg as IntRange
				// IntRange is inclusive, so the end is last + 1: range 2..4 on "abcdef" gives
				// "cde", and 3..2 gives "".
				return (target as CharSequence).subSequence(
					startIndex = mr.first,
					endIndex = mr.last + 1
				).toString()
			}
			15 -> {
				val it = arg as Throwable
				val callback = target as (Throwable) -> Throwable
				// keep the recreated exception only if its message still matches the original
				val result = runCatching {
					val newThrowable = callback(it)
					// A message matches when it equals the original message or the original's
					// toString, such as "java.lang.IllegalStateException: boom". If the callback
					// throws, runCatching turns the result into null.
					if (it.message == newThrowable.message || newThrowable.message == it.toString()) {
						newThrowable
					} else null
				}
				return result.getOrNull()
			}
			16 -> {
				handleError(arg as Throwable?)
				return Unit
			}
			18, 20, 22 -> {
				buildDescriptor(arg as DescriptorBuilder)
				return Unit
			}
			19, 21 -> return formatEntry((arg as Number).toInt())
			23, 24 -> {
				acceptNode(arg as ElementNode)
				return Unit
			}
			else -> {
				arg as List<*>
				// Every other tag checks only that arg is a List, ignores its contents and returns
				// the captured serializer.
				return target as TypeSerializer<*>
			}
		}
	}

	operator fun invoke(list: List<*>?) {
		when (tag) {
			6 -> {
				if (list.isNullOrEmpty()) {
					val activity = target as SshWidgetConfigureActivity
					activity.binding.commandsGroup.visibility = View.GONE
					activity.binding.emptyGroup.visibility = View.VISIBLE
					activity.binding.rvSshCmds.visibility = View.GONE
					activity.binding.bConfigAdapterConfAdd.setOnClickListener(SshWidgetClickListener(activity, 0))
				} else {
					val view = target as SshWidgetConfigureActivity
					view.binding.commandsGroup.visibility = View.VISIBLE
					view.binding.emptyGroup.visibility = View.GONE
					view.binding.rvSshCmds.visibility = View.VISIBLE
					val adapter = view.sshCommandAdapter
					adapter.items.clear()
					// The unchecked cast only makes the list fit the adapter's element type.
					adapter.items.addAll(list as List<Nothing>)
					adapter.notifyItemsChanged()
				}
			}
			else -> {
				val view = target as WolWidgetConfigureActivity
				// Here the list must not be null, while tag 6 treats null like an empty list.
				if (list!!.isEmpty()) view.binding.tvNothingHint.visibility = View.VISIBLE
				else view.binding.tvNothingHint.visibility = View.GONE
				view.deviceAdapter.submitItems(list as List<Nothing>)
			}
		}
	}

	fun handleError(exception: Throwable?) {
		when (tag) {
			0 -> {
				val store = target as FileDataStore
				// A non-null exception moves the store into its final state. In both cases the
				// file path leaves the shared active set under its lock.
				if (exception != null) store.stateFlow.value = FinalState(exception)
				synchronized(FileDataStore.activeFilesLock) {
					FileDataStore.activeFiles.remove(store.dataFile.absolutePath)
				}
			}
			4 -> {
				val job = target as JobFuture
				if (exception == null) {
					// A null exception means normal completion, so the future must already be
					// done, or require throws IllegalArgumentException.
					require(job.future.isDone)
				} else if (exception is CancellationException) {
					job.future.cancel(true)
				} else {
					// The cause is reported when there is one; otherwise the exception itself is.
					job.future.setFailure(exception.cause ?: exception)
				}
			}
			16 -> {
				(target as CompletionListener).complete()
			}
			else -> {
				Unreachable.reject(target)
				throw NullPointerException()
			}
		}
	}

	fun formatEntry(tag: Int): String {
		return when (this.tag) {
			// The parameter is an element index, not this.tag: index 0 with element name "id" and
			// serial name "kotlin.String" yields "id: kotlin.String".
			19 -> "${(target as DescriptorImpl).elementNames[tag]}: ${target.elementDescriptors[tag].serialName}"
			else -> {
				val idTab = target as GeneratedDescriptor
				"${idTab.elementNames[tag]}: ${idTab.elementDescriptor(tag).serialName}"
			}
		}
	}

	fun buildDescriptor(builder: DescriptorBuilder) {
		when (tag) {
			18 -> {
				// Tag 18 describes a polymorphic value as two elements: a string "type" and a
				// contextual "value" whose name embeds the base class reference's text.
				builder.element("type", StringType.descriptor)
				val pVar = target as PolymorphicTypeSerializer<*>
				builder.element(
					"value",
					DescriptorFactory.build(
						"kotlinx.serialization.Polymorphic<" + (pVar.baseClass as ClassReference).c() + ">",
						ContextualKind,
						arrayOf<TypeDescriptor>(),
						BuilderActions.empty
					)
				)
				builder.annotations = pVar.annotations
			}
			20 -> {
				val annotations = (target as ObjectTypeSerializer).annotations
				// Tag 20 adds no elements; it only copies the annotations.
				builder.annotations = annotations
			}
			else -> {
				val triple = target as TripleTypeSerializer
				// The elements are added in the order first, second, third, which gives them
				// indices 0, 1 and 2.
				builder.element("first", triple.firstSerializer.descriptor)
				builder.element("second", triple.secondSerializer.descriptor)
				builder.element("third", triple.thirdSerializer.descriptor)
			}
		}
	}

	fun acceptNode(node: ElementNode) {
		when (tag) {
			23 -> {
				val encoder = target as TreeEncoder
				// Tag 23 stores the node under the encoder's latest tag, so tags must not be
				// empty, or last throws NoSuchElementException. Tag 24 puts the node into the ref
				// for the caller to read afterwards.
				encoder.putElement(encoder.tags.last() as String, node)
			}
			else -> {
				(target as Ref.ObjectRef<ElementNode>).element = node
			}
		}
	}
}
