/*
 * Koin factory for DriverLicenseProvider; both constructor arguments are fetched from the scope,
 * evaluated left to right.
 */
package app.usecase5

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

object DriverLicenseProviderFactory : Function2<Scope, ParametersHolder, DriverLicenseProvider> {
    override fun invoke(scope: Scope, params: ParametersHolder): DriverLicenseProvider = DriverLicenseProvider(scope.get(null, null), scope.get(null, null))
}
