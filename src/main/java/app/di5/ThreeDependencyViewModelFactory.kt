/*
 * Creates a CallCreateViewModel from three scope-resolved dependencies, each looked up by its
 * constructor parameter's type; parameters are ignored.
 */
package app.di5

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import app.wheel.call.CallCreateViewModel

private object ThreeDependencyViewModelFactory : Function2<Scope, ParametersHolder, CallCreateViewModel> {
    override fun invoke(scope: Scope, params: ParametersHolder): CallCreateViewModel {
        return CallCreateViewModel(scope.get(), scope.get(), scope.get())
    }
}
