/*
 * Creates a NoShowViewModel whose one constructor argument is resolved from the Koin scope by its
 * parameter type; injection parameters are ignored.
 */
package app.di5

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import app.wheel.call.NoShowViewModel

private object SingleDependencyViewModelFactoryThree : Function2<Scope, ParametersHolder, NoShowViewModel> {
    override fun invoke(scope: Scope, params: ParametersHolder): NoShowViewModel {
        return NoShowViewModel(scope.get())
    }
}
