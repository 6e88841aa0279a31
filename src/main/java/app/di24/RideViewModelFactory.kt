package app.di24

import app.taxi.call.TaxiCallViewModel
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

/**
 * All ten arguments are scoped, and this is the app.taxi.call TaxiCallViewModel, not the payment
 * one.
 */
val RideViewModelFactory: Scope.(ParametersHolder) -> TaxiCallViewModel = {
    TaxiCallViewModel(get(), get(), get(), get(), get(), get(), get(), get(), get(), get())
}
