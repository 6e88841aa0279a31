/*
 * Creates a new CallStatusViewModel per call, resolving all six constructor arguments from the
 * Koin scope; the parameters holder is never read.
 */
package app.di5

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import app.wheel.call.CallStatusViewModel

private object SixDependencyViewModelFactoryTwo : Function2<Scope, ParametersHolder, CallStatusViewModel> {
    override fun invoke(scope: Scope, params: ParametersHolder): CallStatusViewModel {
        // Each get() infers its type from the matching constructor position.
        return CallStatusViewModel(
            scope.get(),
            scope.get(),
            scope.get(),
            scope.get(),
            scope.get(),
            scope.get()
        )
    }
}
