package app.flow

/** Handles one queued read or update message of this store. */
fun FileDataStore.messageHandler(): suspend (DataStoreMessage<*>) -> Unit = { message ->
	when (message) {
		is ReadMessage<*> -> when (val current = stateFlow.value) {
			is DataReady -> {}
			is ReadFailure -> if (current === message.lastState) readAndInit()
			// A failure is re-read only if it is still the state this message saw. An
			// uninitialized store reads for the first time.
			Uninitialized -> readAndInit()
			is FinalState -> throw IllegalStateException("Can't read in final state.")
			else -> {}
		}
		is UpdateMessage<*> -> handleUpdate(message)
	}
}
