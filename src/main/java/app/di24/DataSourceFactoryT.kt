/*
 * Koin definition that ignores the scope and parameters and constructs a new RideItemsRepository
 * on every invoke.
 */
package app.di24

import app.taxi.call2.RideItemsRepository

internal object DataSourceFactoryT :
    Function2<org.koin.core.scope.Scope, org.koin.core.parameter.ParametersHolder, RideItemsRepository> {
    override fun invoke(scope: org.koin.core.scope.Scope, parameters: org.koin.core.parameter.ParametersHolder): RideItemsRepository = RideItemsRepository()
}
