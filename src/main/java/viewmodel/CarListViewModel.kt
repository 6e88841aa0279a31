package viewmodel

import androidx.lifecycle.ViewModel

/**
 * The view model of the member's cars in the older parking plugin (car wash completion, on-site
 * vehicle), got from Koin.
 */
class CarListViewModel : ViewModel()
