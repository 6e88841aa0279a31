package app.di24

import app.reservation.RideViewModel
import app.taxi.payment.TaxiCallViewModel
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

/**
 * The RideViewModel must be the first parameter and goes fourth in the constructor, while the
 * other seven arguments come from the scope.
 */
val CallViewModelFactory: Scope.(ParametersHolder) -> TaxiCallViewModel = { (rideViewModel: RideViewModel) ->
    TaxiCallViewModel(get(), get(), get(), rideViewModel, get(), get(), get(), get())
}
