/*
 * Creates a new DispatchingViewModel on each call, filling all eleven constructor arguments from
 * the Koin scope while ignoring the parameters holder.
 */
package app.di5

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import app.wheel.call.DispatchingViewModel

private object ElevenDependencyViewModelFactory :
    Function2<Scope, ParametersHolder, DispatchingViewModel> {
    override fun invoke(scope: Scope, params: ParametersHolder): DispatchingViewModel {
        // Each get() resolves the type of its constructor position, so one missing definition
        // fails the whole creation.
        return DispatchingViewModel(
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
