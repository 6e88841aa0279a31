/*
 * Koin definition that ignores both arguments and returns a new PopupApi on each invoke.
 */
package app.di24

import app.taxi.call2.PopupApi

internal object DataSourceFactoryF :
    Function2<org.koin.core.scope.Scope, org.koin.core.parameter.ParametersHolder, PopupApi> {
    override fun invoke(scope: org.koin.core.scope.Scope, parameters: org.koin.core.parameter.ParametersHolder): PopupApi = PopupApi()
}
