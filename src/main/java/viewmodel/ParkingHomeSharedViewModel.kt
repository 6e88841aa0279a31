package viewmodel

import androidx.lifecycle.ViewModel

/**
 * The view model the older parking plugin's home fragments share through their activity (map and
 * camera state between the home, list and location fragments), got from Koin.
 */
class ParkingHomeSharedViewModel : ViewModel()
