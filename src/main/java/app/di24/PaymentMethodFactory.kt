/*
 * Builds the app.taxi.payment TaxiCallViewModel2 from four dependencies resolved by type from the
 * Koin scope.
 */
package app.di24

import app.taxi.payment.TaxiCallViewModel2
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

val PaymentMethodFactory: Scope.(ParametersHolder) -> TaxiCallViewModel2 = {
    TaxiCallViewModel2(get(), get(), get(), get())
}
