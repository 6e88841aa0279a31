package app.usecase5

import app.net.LicenseVerificationApi
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

/**
 * Koin definition; get throws when no LicenseVerificationApi is registered in the scope.
 */
class RecordFactory : Function2<Scope, ParametersHolder, DriverLicenseUseCase> {
    override fun invoke(p1: Scope, p2: ParametersHolder): DriverLicenseUseCase {
        val service = p1.get<LicenseVerificationApi>()
        return DriverLicenseUseCase(service)
    }
}
