package viewmodel

import androidx.lifecycle.ViewModel

/**
 * The automations screen's view model; it needs no dependencies.
 */
class AutomationsViewModel : ViewModel()
