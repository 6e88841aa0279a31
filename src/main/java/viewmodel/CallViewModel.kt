package viewmodel

import androidx.lifecycle.ViewModel

/**
 * The view model of the older parking plugin's call (pick) screens, such as the on-site vehicle
 * screen, got from Koin.
 */
class CallViewModel : ViewModel()
