package app.di24

import app.reservation.RideViewModel
import app.taxi.payment.TaxiCallViewModel
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

/**
 * The RideViewModel comes as the first parameter (the screen passes it); the call queries come
 * from the scope.
 */
val CallViewModelFactory: Scope.(ParametersHolder) -> TaxiCallViewModel = { (rideViewModel: RideViewModel) ->
    TaxiCallViewModel(get())
}
