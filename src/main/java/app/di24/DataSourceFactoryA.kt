/*
 * Koin definition that ignores the scope and parameters and builds a new TaxiInfoApi on each
 * invoke.
 */
package app.di24

import app.taxi.call2.TaxiInfoApi

internal object DataSourceFactoryA :
    Function2<org.koin.core.scope.Scope, org.koin.core.parameter.ParametersHolder, TaxiInfoApi> {
    override fun invoke(scope: org.koin.core.scope.Scope, parameters: org.koin.core.parameter.ParametersHolder): TaxiInfoApi = TaxiInfoApi()
}
