/*
 * Creates a new CallViewModel3 on each call by resolving all sixteen constructor arguments from
 * the Koin scope, ignoring any injection parameters.
 */
package app.di5

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import app.wheel.call.CallViewModel3

private object SixteenDependencyViewModelFactory : Function2<Scope, ParametersHolder, CallViewModel3> {
    override fun invoke(scope: Scope, params: ParametersHolder): CallViewModel3 {
        // Arguments are resolved one by one by inferred type, so a single missing definition among
        // the sixteen aborts construction.
        return CallViewModel3(
            scope.get(),
            scope.get(),
            scope.get(),
            scope.get(),
            scope.get(),
            scope.get(),
            scope.get(),
            scope.get(),
            scope.get(),
            scope.get(),
            scope.get(),
            scope.get(),
            scope.get(),
            scope.get(),
            scope.get(),
            scope.get()
        )
    }
}
