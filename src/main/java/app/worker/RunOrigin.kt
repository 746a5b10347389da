package app.worker

/**
 * Where an SSH command run was started from. Passed to SshWorker by name under
 * KEY_WORKER_START_ORIGIN.
 */
enum class RunOrigin {
    WIDGET,
    IN_APP_CLICK,
    AUTOMATION
}
