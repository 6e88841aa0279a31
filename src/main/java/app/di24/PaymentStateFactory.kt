/*
 * Builds a PaymentViewModel3 from six scope-resolved dependencies, each get() taking its type from
 * its constructor position.
 */
package app.di24

import app.taxi.payment.PaymentViewModel3
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

val PaymentStateFactory: Scope.(ParametersHolder) -> PaymentViewModel3 = {
    PaymentViewModel3(get(), get(), get(), get(), get(), get())
}
