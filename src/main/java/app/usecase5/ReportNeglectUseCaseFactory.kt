/*
 * Builds a ReportNeglectUseCase by resolving ReportService and then LocationService from the Koin
 * scope, in the order the constructor expects them.
 */
package app.usecase5

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import repository2.LocationService
import repository2.ReportService

internal object ReportNeglectUseCaseFactory : (Scope, ParametersHolder) -> ReportNeglectUseCase {
    override fun invoke(scope: Scope, parameters: ParametersHolder): ReportNeglectUseCase =
        ReportNeglectUseCase(scope.get<ReportService>(), scope.get<LocationService>())
}
