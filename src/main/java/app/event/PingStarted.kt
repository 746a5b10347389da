package app.event

/** Posted by PingWorkerScheduler once the ping workers are enqueued. */
object PingStarted
