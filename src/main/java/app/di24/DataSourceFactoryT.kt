package app.di24

import app.taxi.call2.RideItemsRepository

/**
 * Both arguments are ignored; every call constructs a fresh RideItemsRepository.
 */
internal object DataSourceFactoryT :
    Function2<org.koin.core.scope.Scope, org.koin.core.parameter.ParametersHolder, RideItemsRepository> {
    override fun invoke(p1: org.koin.core.scope.Scope, p2: org.koin.core.parameter.ParametersHolder): RideItemsRepository = RideItemsRepository()
}
