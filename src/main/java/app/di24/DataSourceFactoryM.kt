/*
 * Koin definition that ignores both arguments and returns a fresh PetApi on each invoke.
 */
package app.di24

import app.taxi.call2.PetApi

internal object DataSourceFactoryM :
    Function2<org.koin.core.scope.Scope, org.koin.core.parameter.ParametersHolder, PetApi> {
    override fun invoke(scope: org.koin.core.scope.Scope, parameters: org.koin.core.parameter.ParametersHolder): PetApi = PetApi()
}
