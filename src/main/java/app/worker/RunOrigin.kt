package app.worker

/**
 * Where an SSH command run was started from. Passed to SshWorker by name under
 * KEY_WORKER_START_ORIGIN (the receivers' TriggerSource and the coroutine's DialogType are this enum).
 */
enum class RunOrigin {
    WIDGET,
    IN_APP_CLICK,
    AUTOMATION
}
