package app.device

/** Kind of Tasker action: wake a device or run an SSH command. */
enum class ActionKind(@JvmField val code: Int) { WOL(0), SSH(1) }
