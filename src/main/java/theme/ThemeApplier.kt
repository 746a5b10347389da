package theme

import androidx.appcompat.app.AppCompatDelegate

/** Applies a night mode (AppCompatDelegate.MODE_NIGHT_*). */
object ThemeApplier {
    @JvmStatic
    fun apply(mode: Int) = AppCompatDelegate.setDefaultNightMode(mode)
}
