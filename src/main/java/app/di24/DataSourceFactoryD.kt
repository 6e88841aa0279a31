/*
 * Koin definition that ignores the scope and parameters and returns a newly built
 * FailOptionEventApi on each invoke.
 */
package app.di24

import app.taxi.call2.FailOptionEventApi

internal object DataSourceFactoryD :
    Function2<org.koin.core.scope.Scope, org.koin.core.parameter.ParametersHolder, FailOptionEventApi> {
    override fun invoke(scope: org.koin.core.scope.Scope, parameters: org.koin.core.parameter.ParametersHolder): FailOptionEventApi = FailOptionEventApi()
}
