/*
 * Chooses which nudge the dashboard shows (NONE, RATE or DONATE) and writes it to the task status.
 * A user who has donated and rated gets NONE at once. For everyone else, the total trigger count
 * from the device database and the time since install choose the branch.
 */
package app.device2

import app.device.TimeFormats

class RatingPromptCheck(
    private val ratingViewModel: DashboardViewModel
) : suspend () -> Unit {
    override suspend fun invoke() {
        val prefs = ratingViewModel.spRepository
        // KEY_IS_RATED is read here only when the user has donated, so a user who rated but never
        // donated still goes through the checks below.
        val hasBeenRated = if (prefs.isDonated())
            prefs.spDataStore.get(Boolean::class.javaObjectType, false, "KEY_IS_RATED") as Boolean
        else false

        if (hasBeenRated) {
            ratingViewModel.getTaskStatus().setValue(NudgeType.NONE)
            return
        }

        val totalTriggers = ratingViewModel.deviceRepository.database.deviceDao().queryTotalTriggerCount() ?: 0L

        // 604800000 ms = 7 days, 1209600000 ms = 14 days
        when {
            totalTriggers < 10 && totalTriggers < 1209600000L -> {
                ratingViewModel.getTaskStatus().setValue(NudgeType.NONE)
            }
            // Checked before DONATE, so it wins when both apply; if no branch matches, the status
            // is set to NONE (no nudge).
            totalTriggers >= 10 &&
                (System.currentTimeMillis() - 604800000L - TimeFormats.getInstallTime(ratingViewModel.context)) > 0 &&
                !(prefs.spDataStore.get(Boolean::class.javaObjectType, false, "KEY_IS_RATED") as Boolean) -> {
                ratingViewModel.getTaskStatus().setValue(NudgeType.RATE)
            }
            // Example: 25 triggers, installed 15 days ago, rated but not donated. The RATE branch
            // fails on the rated flag, and this branch sets DONATE.
            totalTriggers >= 20 &&
                (System.currentTimeMillis() - 1209600000L - TimeFormats.getInstallTime(ratingViewModel.context)) > 0 &&
                !prefs.isDonated() -> {
                ratingViewModel.getTaskStatus().setValue(NudgeType.DONATE)
            }
            else -> ratingViewModel.getTaskStatus().setValue(NudgeType.NONE)
        }
    }
}
