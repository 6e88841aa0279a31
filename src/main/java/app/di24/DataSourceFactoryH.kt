/*
 * Koin definition that leaves the scope and parameters untouched and builds a new DriverRatingApi
 * on every invoke.
 */
package app.di24

import app.taxi.call2.DriverRatingApi

internal object DataSourceFactoryH :
    Function2<org.koin.core.scope.Scope, org.koin.core.parameter.ParametersHolder, DriverRatingApi> {
    override fun invoke(scope: org.koin.core.scope.Scope, parameters: org.koin.core.parameter.ParametersHolder): DriverRatingApi = DriverRatingApi()
}
