/*
 * Koin definition that leaves the scope and parameters unused and constructs a new
 * CallStateManager every time invoke runs.
 */
package app.di24

import app.taxi.call2.CallStateManager

internal object DataSourceFactoryQ :
    Function2<org.koin.core.scope.Scope, org.koin.core.parameter.ParametersHolder, CallStateManager> {
    override fun invoke(scope: org.koin.core.scope.Scope, parameters: org.koin.core.parameter.ParametersHolder): CallStateManager = CallStateManager()
}
