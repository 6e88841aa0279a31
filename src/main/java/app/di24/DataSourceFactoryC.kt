package app.di24

import app.taxi.call2.DispatchFailOptionApi

/**
 * Both arguments are ignored; every call constructs a fresh DispatchFailOptionApi.
 */
internal object DataSourceFactoryC :
    Function2<org.koin.core.scope.Scope, org.koin.core.parameter.ParametersHolder, DispatchFailOptionApi> {
    override fun invoke(p1: org.koin.core.scope.Scope, p2: org.koin.core.parameter.ParametersHolder): DispatchFailOptionApi = DispatchFailOptionApi()
}
