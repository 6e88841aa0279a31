/*
 * Koin definition that leaves the scope and parameters unused and creates a new CallPropertiesApi
 * on every invoke.
 */
package app.di24

import app.taxi.call2.CallPropertiesApi

internal object DataSourceFactoryN :
    Function2<org.koin.core.scope.Scope, org.koin.core.parameter.ParametersHolder, CallPropertiesApi> {
    override fun invoke(scope: org.koin.core.scope.Scope, parameters: org.koin.core.parameter.ParametersHolder): CallPropertiesApi = CallPropertiesApi()
}
