/*
 * Creates a BizViewModel whose one constructor argument is resolved from the Koin scope by its
 * parameter type; injection parameters are ignored.
 */
package app.di5

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import app.wheel.call.BizViewModel

private object SingleDependencyViewModelFactoryTwo : Function2<Scope, ParametersHolder, BizViewModel> {
    override fun invoke(scope: Scope, params: ParametersHolder): BizViewModel {
        return BizViewModel(scope.get())
    }
}
