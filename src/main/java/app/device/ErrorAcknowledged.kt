package app.device

/** The "no pending message" value that seeds and resets the view models' message streams. */
object ErrorAcknowledged
