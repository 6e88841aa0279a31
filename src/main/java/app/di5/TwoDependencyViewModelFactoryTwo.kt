/*
 * Creates a MultiCallViewModel from two scope-resolved dependencies, each looked up by its
 * constructor parameter's type; parameters are ignored.
 */
package app.di5

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import app.wheel.call.MultiCallViewModel

private object TwoDependencyViewModelFactoryTwo : Function2<Scope, ParametersHolder, MultiCallViewModel> {
    override fun invoke(scope: Scope, params: ParametersHolder): MultiCallViewModel {
        return MultiCallViewModel(scope.get(), scope.get())
    }
}
