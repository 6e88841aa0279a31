/*
 * Koin definition that ignores both arguments and builds a new CallRepository every time invoke
 * runs.
 */
package app.di24

import app.taxi.call2.CallRepository

internal object DataSourceFactoryK :
    Function2<org.koin.core.scope.Scope, org.koin.core.parameter.ParametersHolder, CallRepository> {
    override fun invoke(scope: org.koin.core.scope.Scope, parameters: org.koin.core.parameter.ParametersHolder): CallRepository = CallRepository()
}
