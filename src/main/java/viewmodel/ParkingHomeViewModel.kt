package viewmodel

import androidx.lifecycle.ViewModel

/**
 * The view model of the older parking plugin's home (ParkingHomeFragment and its location
 * fragment), which the fragments get from Koin.
 */
class ParkingHomeViewModel : ViewModel()
