/*
 * Koin definition that ignores the scope and parameters and builds a new DispatchApi on each
 * invoke.
 */
package app.di24

import app.taxi.call2.DispatchApi

internal object DataSourceFactoryO :
    Function2<org.koin.core.scope.Scope, org.koin.core.parameter.ParametersHolder, DispatchApi> {
    override fun invoke(scope: org.koin.core.scope.Scope, parameters: org.koin.core.parameter.ParametersHolder): DispatchApi = DispatchApi()
}
