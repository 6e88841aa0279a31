/*
 * Builds a ReportAlteLioUseCase2 for Koin by resolving ReportService from the calling scope and
 * passing it as the only argument.
 */
package app.usecase5

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import repository2.ReportService

internal object ReportAlteLioUseCase2Factory : (Scope, ParametersHolder) -> ReportAlteLioUseCase2 {
    override fun invoke(scope: Scope, parameters: ParametersHolder): ReportAlteLioUseCase2 =
        ReportAlteLioUseCase2(scope.get<ReportService>())
}
