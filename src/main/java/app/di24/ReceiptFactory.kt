/*
 * Builds a TaxiRouteSelectViewModel from two dependencies resolved by inferred type from the Koin
 * scope.
 */
package app.di24

import app.taxi.payment.TaxiRouteSelectViewModel
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

val ReceiptFactory: Scope.(ParametersHolder) -> TaxiRouteSelectViewModel = {
    TaxiRouteSelectViewModel(get(), get())
}
