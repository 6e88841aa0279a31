/*
 * Koin definition that ignores the scope and parameters and creates a new EmergencyApi per invoke.
 */
package app.di24

import app.taxi.call2.EmergencyApi

internal object DataSourceFactoryI :
    Function2<org.koin.core.scope.Scope, org.koin.core.parameter.ParametersHolder, EmergencyApi> {
    override fun invoke(scope: org.koin.core.scope.Scope, parameters: org.koin.core.parameter.ParametersHolder): EmergencyApi = EmergencyApi()
}
