/*
 * Koin definition that ignores the scope and parameters and constructs a new CallLogApi per
 * invoke.
 */
package app.di24

import app.taxi.call2.CallLogApi

internal object DataSourceFactoryL :
    Function2<org.koin.core.scope.Scope, org.koin.core.parameter.ParametersHolder, CallLogApi> {
    override fun invoke(scope: org.koin.core.scope.Scope, parameters: org.koin.core.parameter.ParametersHolder): CallLogApi = CallLogApi()
}
