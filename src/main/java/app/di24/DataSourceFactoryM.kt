package app.di24

import app.taxi.call2.PetApi

/**
 * Both arguments are ignored; every call constructs a fresh PetApi.
 */
internal object DataSourceFactoryM :
    Function2<org.koin.core.scope.Scope, org.koin.core.parameter.ParametersHolder, PetApi> {
    override fun invoke(p1: org.koin.core.scope.Scope, p2: org.koin.core.parameter.ParametersHolder): PetApi = PetApi()
}
