/*
 * Koin definition that ignores the scope and parameters and returns a new MultiRouteApi per
 * invoke.
 */
package app.di24

import app.taxi.call2.MultiRouteApi

internal object DataSourceFactoryU :
    Function2<org.koin.core.scope.Scope, org.koin.core.parameter.ParametersHolder, MultiRouteApi> {
    override fun invoke(scope: org.koin.core.scope.Scope, parameters: org.koin.core.parameter.ParametersHolder): MultiRouteApi = MultiRouteApi()
}
