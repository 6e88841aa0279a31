/*
 * Koin definition that leaves the scope and parameters unused and constructs a new
 * DispatchFailOptionApi every time invoke runs.
 */
package app.di24

import app.taxi.call2.DispatchFailOptionApi

internal object DataSourceFactoryC :
    Function2<org.koin.core.scope.Scope, org.koin.core.parameter.ParametersHolder, DispatchFailOptionApi> {
    override fun invoke(scope: org.koin.core.scope.Scope, parameters: org.koin.core.parameter.ParametersHolder): DispatchFailOptionApi = DispatchFailOptionApi()
}
