/*
 * Builds a DriverLicenseUseCase whose only dependency, a LicenseVerificationApi, is taken from the
 * Koin scope supplied to invoke.
 */
package app.usecase5

import app.net.LicenseVerificationApi
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

class RecordFactory : Function2<Scope, ParametersHolder, DriverLicenseUseCase> {
    override fun invoke(scope: Scope, parameters: ParametersHolder): DriverLicenseUseCase {
        val service = scope.get<LicenseVerificationApi>()
        return DriverLicenseUseCase(service)
    }
}
