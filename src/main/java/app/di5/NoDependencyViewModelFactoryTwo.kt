/*
 * Returns a fresh MapViewModel per call; neither the scope nor the parameters are read because the
 * constructor takes nothing.
 */
package app.di5

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import app.wheel.call.MapViewModel

private object NoDependencyViewModelFactoryTwo : Function2<Scope, ParametersHolder, MapViewModel> {
    override fun invoke(scope: Scope, params: ParametersHolder): MapViewModel {
        return MapViewModel()
    }
}
