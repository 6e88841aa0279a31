/*
 * Koin definition that ignores the scope and parameters and returns a newly created
 * RouteRepository on every invoke.
 */
package app.di24

import app.taxi.call2.RouteRepository

internal object DataSourceFactoryX :
    Function2<org.koin.core.scope.Scope, org.koin.core.parameter.ParametersHolder, RouteRepository> {
    override fun invoke(scope: org.koin.core.scope.Scope, parameters: org.koin.core.parameter.ParametersHolder): RouteRepository = RouteRepository()
}
