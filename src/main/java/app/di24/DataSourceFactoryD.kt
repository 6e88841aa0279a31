package app.di24

import app.taxi.call2.FailOptionEventApi

/**
 * Both arguments are ignored; every call constructs a fresh FailOptionEventApi.
 */
internal object DataSourceFactoryD :
    Function2<org.koin.core.scope.Scope, org.koin.core.parameter.ParametersHolder, FailOptionEventApi> {
    override fun invoke(p1: org.koin.core.scope.Scope, p2: org.koin.core.parameter.ParametersHolder): FailOptionEventApi = FailOptionEventApi()
}
