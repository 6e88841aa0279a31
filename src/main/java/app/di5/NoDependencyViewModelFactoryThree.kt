/*
 * Returns a fresh WheelTerminatedViewModel on every invocation; the scope and the parameters
 * holder go unused because its constructor takes no arguments.
 */
package app.di5

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import app.wheel.call.WheelTerminatedViewModel

private object NoDependencyViewModelFactoryThree : Function2<Scope, ParametersHolder, WheelTerminatedViewModel> {
    override fun invoke(scope: Scope, params: ParametersHolder): WheelTerminatedViewModel {
        return WheelTerminatedViewModel()
    }
}
