/*
 * Builds the reactive holders that view models use, picked by a fixed index: RxJava subjects,
 * coroutine flows, LiveData or a thread-pool dispatcher. Every invoke call creates a fresh object,
 * so an object is shared only where a caller keeps the result. The companion keeps one factory per
 * index from 0 to 21, and each named field is the same object as its numbered twin.
 */
package app.device2

import androidx.lifecycle.MutableLiveData
import app.device.ErrorAcknowledged
import app.device.SingleEventLiveData
import io.reactivex.subjects.BehaviorSubject
import io.reactivex.subjects.PublishSubject
import java.util.concurrent.Executors
import kotlinx.coroutines.asCoroutineDispatcher
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow

class ComponentFactory(private val index: Int) : () -> Any? {

    /**
     * Index 20, index 21 and any other unlisted index return a MutableLiveData with no value set
     * instead of throwing.
     */
    override fun invoke(): Any? = when (index) {
        // Seeded with ErrorAcknowledged, so each new subscriber receives that value at once; index
        // 3 does the same.
        0 -> BehaviorSubject.createDefault<Any>(ErrorAcknowledged)
        1 -> createSubject()
        2 -> createSubject()
        3 -> BehaviorSubject.createDefault<Any>(ErrorAcknowledged)
        // With default settings the flow keeps no replay, so collectors that start after an emit
        // miss it.
        4 -> MutableSharedFlow<Any>()
        5 -> createLiveData()
        6 -> createSubject()
        7 -> createLiveData()
        8 -> createLiveData()
        9 -> SingleEventLiveData()
        10 -> createLiveData()
        11 -> createSubject()
        12 -> createLiveData()
        13 -> createLiveData()
        // Each call starts a new fixed pool of 50 threads and wraps it as a dispatcher.
        14 -> Executors.newFixedThreadPool(50).asCoroutineDispatcher()
        15 -> createLiveData()
        16 -> createLiveData()
        17 -> createLiveData()
        18 -> createLiveData()
        19 -> MutableStateFlow(false)
        20 -> createLiveData()
        else -> createLiveData()
    }

    companion object {
        val INSTANCE_0 = ComponentFactory(0)
        val INSTANCE_1 = ComponentFactory(1)
        val INSTANCE_2 = ComponentFactory(2)
        val INSTANCE_3 = ComponentFactory(3)
        val INSTANCE_4 = ComponentFactory(4)
        val INSTANCE_5 = ComponentFactory(5)
        val INSTANCE_6 = ComponentFactory(6)
        val INSTANCE_7 = ComponentFactory(7)
        val INSTANCE_8 = ComponentFactory(8)
        val INSTANCE_9 = ComponentFactory(9)
        val INSTANCE_10 = ComponentFactory(10)
        val INSTANCE_11 = ComponentFactory(11)
        val INSTANCE_12 = ComponentFactory(12)
        val INSTANCE_13 = ComponentFactory(13)
        val INSTANCE_14 = ComponentFactory(14)
        val INSTANCE_15 = ComponentFactory(15)
        val INSTANCE_16 = ComponentFactory(16)
        val INSTANCE_17 = ComponentFactory(17)
        val INSTANCE_18 = ComponentFactory(18)
        val INSTANCE_19 = ComponentFactory(19)
        val INSTANCE_20 = ComponentFactory(20)
        val INSTANCE_21 = ComponentFactory(21)

        // Named holders used by the view models (Java reads them as static fields).
        @JvmField val INITIAL_STATE = INSTANCE_4
        /**
         * INITIAL_STATE gives a shared flow with no starting value, EDIT_REQUESTS and
         * SHARED_SCREEN give PublishSubjects, and IO_CONTEXT gives the thread-pool dispatcher.
         */
        @JvmField val DEVICES = INSTANCE_5
        @JvmField val EDIT_REQUESTS = INSTANCE_6
        @JvmField val PING_EVENTS = INSTANCE_7
        @JvmField val SCREEN = INSTANCE_8
        @JvmField val SINGLE_EVENT = INSTANCE_9
        @JvmField val TASK_STATUS = INSTANCE_10
        @JvmField val SHARED_SCREEN = INSTANCE_11
        @JvmField val SELECTION_MODE = INSTANCE_12
        @JvmField val SELECTED_COUNT = INSTANCE_13
        @JvmField val IO_CONTEXT = INSTANCE_14
        @JvmField val ACTIVE_THEME = INSTANCE_15
        @JvmField val SIZE_STATE = INSTANCE_16
        @JvmField val PING_DELAY_STEP = INSTANCE_17
    }

    private fun createSubject(): PublishSubject<Any> = PublishSubject.create()

    /**
     * Typed as MutableLiveData<*>, so callers cast it to the element type they post.
     */
    private fun createLiveData(): MutableLiveData<*> = MutableLiveData<Any?>()
}
