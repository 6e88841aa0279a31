/*
 * Returns a fresh BannerViewModel per call; neither the scope nor the parameters are used because
 * the constructor takes nothing.
 */
package app.di5

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import app.wheel.call.BannerViewModel

private object NoDependencyViewModelFactory : Function2<Scope, ParametersHolder, BannerViewModel> {
    override fun invoke(scope: Scope, params: ParametersHolder): BannerViewModel {
        return BannerViewModel()
    }
}
