/*
 * Builds a PaymentViewModel3 the same way PaymentStateFactory does, from six dependencies resolved
 * from the Koin scope.
 */
package app.di24

import app.taxi.payment.PaymentViewModel3
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

val PaymentViewModelFactory: Scope.(ParametersHolder) -> PaymentViewModel3 = {
    PaymentViewModel3(get(), get(), get(), get(), get(), get())
}
