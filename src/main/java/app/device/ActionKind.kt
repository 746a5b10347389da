package app.device

/** Kind of Tasker action: wake a device or run an SSH command. */
enum class ActionKind { WOL, SSH }
