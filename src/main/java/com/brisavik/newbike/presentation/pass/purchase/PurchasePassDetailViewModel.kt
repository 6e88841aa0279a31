/*
 * Loads the rider's user properties once, when the view model is created, using the current
 * location. The Koin-backed factory supplies the location and properties use cases.
 */
package com.brisavik.newbike.presentation.pass.purchase

import app.plugin.di.BikeKoinHolder
import app.usecase5.GetCurrentLocation2
import app.usecase5.GetUserProperties
import com.airbnb.mvrx.MavericksViewModel
import com.airbnb.mvrx.MavericksViewModelFactory
import com.airbnb.mvrx.ViewModelContext

/**
 * The purchase detail's user properties (its membership notice), loaded for the rider's current
 * location when the screen opens.
 */
class PurchasePassDetailViewModel(
    initState: UserPropertiesState,
    private val getCurrentLocation: GetCurrentLocation2,
    private val getUserProperties: GetUserProperties,
) : MavericksViewModel<UserPropertiesState>(initState) {
    init {
        // The location is fetched first and then passed on. execute puts Loading, then Success or
        // Fail, into userPropertiesAsync, so a failure in either step shows there as Fail.
        suspend { getUserProperties(getCurrentLocation()) }.execute { copy(userPropertiesAsync = it) }
    }

    companion object : MavericksViewModelFactory<PurchasePassDetailViewModel, UserPropertiesState> {
        override fun create(viewModelContext: ViewModelContext, state: UserPropertiesState): PurchasePassDetailViewModel {
            val koin = BikeKoinHolder.bikeKoinInstance.koin
            // Both use cases are resolved from the bike Koin container by their parameter types.
            return PurchasePassDetailViewModel(state, koin.get(), koin.get())
        }
    }
}
