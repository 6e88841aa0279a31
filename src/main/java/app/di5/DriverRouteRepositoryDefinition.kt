/*
 * Koin definition that makes a new DriverRouteRepository per invocation; whether callers share it
 * depends on how it is registered.
 */
package app.di5

import app.cache.DriverRouteRepository

internal object DriverRouteRepositoryDefinition : Function2<org.koin.core.scope.Scope, org.koin.core.parameter.ParametersHolder, DriverRouteRepository> {
    override fun invoke(
        `$this$single`: org.koin.core.scope.Scope,
        it: org.koin.core.parameter.ParametersHolder,
    ): DriverRouteRepository =
        DriverRouteRepository()
}
