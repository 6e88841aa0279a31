/*
 * Creates a SearchLocationViewModel from two scope-resolved dependencies, each looked up by its
 * constructor parameter's type; injection parameters are ignored.
 */
package app.di5

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import app.wheel.call.SearchLocationViewModel

private object TwoDependencyViewModelFactory : Function2<Scope, ParametersHolder, SearchLocationViewModel> {
    override fun invoke(scope: Scope, params: ParametersHolder): SearchLocationViewModel {
        return SearchLocationViewModel(scope.get(), scope.get())
    }
}
