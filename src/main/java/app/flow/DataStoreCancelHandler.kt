package app.flow

import java.util.concurrent.CancellationException
import kotlin.jvm.internal.Lambda

/** Fails the pending update of a message that could not be delivered. */
object DataStoreCancelHandler : Lambda<Unit>(2), Function2<DataStoreMessage<*>, Throwable?, Unit> {
	override fun invoke(msg: DataStoreMessage<*>, ex: Throwable?) {
		// Only update messages carry an ack. A null cause still fails the waiting caller with a
		// CancellationException.
		if (msg is UpdateMessage<*>) msg.ack.completeExceptionally(
			ex ?: CancellationException("DataStore scope was cancelled before updateData could complete")
		)
	}
}
