/*
 * Creates a new PaymentViewModel2 per call, resolving all six constructor arguments from the Koin
 * scope; the parameters holder is never read.
 */
package app.di5

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import app.wheel.call.PaymentViewModel2

private object SixDependencyViewModelFactory : Function2<Scope, ParametersHolder, PaymentViewModel2> {
    override fun invoke(scope: Scope, params: ParametersHolder): PaymentViewModel2 {
        // Each get() infers its type from the matching constructor position.
        return PaymentViewModel2(
            scope.get(),
            scope.get(),
            scope.get(),
            scope.get(),
            scope.get(),
            scope.get()
        )
    }
}
