/*
 * Koin definition that ignores both arguments and creates a new CallCancelApi every time invoke
 * runs.
 */
package app.di24

import app.taxi.call2.CallCancelApi

internal object DataSourceFactoryS :
    Function2<org.koin.core.scope.Scope, org.koin.core.parameter.ParametersHolder, CallCancelApi> {
    override fun invoke(scope: org.koin.core.scope.Scope, parameters: org.koin.core.parameter.ParametersHolder): CallCancelApi = CallCancelApi()
}
