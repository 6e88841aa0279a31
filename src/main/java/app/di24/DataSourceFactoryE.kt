/*
 * Koin definition that ignores the scope and parameters and constructs a new NoShowApi per invoke.
 */
package app.di24

import app.taxi.call2.NoShowApi

internal object DataSourceFactoryE :
    Function2<org.koin.core.scope.Scope, org.koin.core.parameter.ParametersHolder, NoShowApi> {
    override fun invoke(scope: org.koin.core.scope.Scope, parameters: org.koin.core.parameter.ParametersHolder): NoShowApi = NoShowApi()
}
