/*
 * Creates a RecommendPlaceViewModel from three scope-resolved dependencies, each looked up by its
 * constructor parameter's type; injection parameters are ignored.
 */
package app.di5

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import app.wheel.call.RecommendPlaceViewModel

private object ThreeDependencyViewModelFactoryTwo : Function2<Scope, ParametersHolder, RecommendPlaceViewModel> {
    override fun invoke(scope: Scope, params: ParametersHolder): RecommendPlaceViewModel {
        return RecommendPlaceViewModel(scope.get(), scope.get(), scope.get())
    }
}
