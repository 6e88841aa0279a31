package errorhandler

import androidx.lifecycle.ViewModel

/**
 * The older parking plugin's shared view model that the error handler reports to (looked up from
 * the fragment's Koin scope).
 */
class ParkingViewModel : ViewModel()
