/*
 * Creates a SearchViewModel whose one constructor argument is resolved from the Koin scope by its
 * parameter type; injection parameters are ignored.
 */
package app.di5

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import app.wheel.call.SearchViewModel

private object SingleDependencyViewModelFactory : Function2<Scope, ParametersHolder, SearchViewModel> {
    override fun invoke(scope: Scope, params: ParametersHolder): SearchViewModel {
        return SearchViewModel(scope.get())
    }
}
