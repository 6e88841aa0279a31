/*
 * Koin factory for ReportDeviceNotFound; its two dependencies are fetched from the scope and
 * params are ignored.
 */
package app.usecase5

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

object ReportDeviceNotFoundFactory : Function2<Scope, ParametersHolder, ReportDeviceNotFound> {
    override fun invoke(scope: Scope, params: ParametersHolder): ReportDeviceNotFound = ReportDeviceNotFound(scope.get(null, null), scope.get(null, null))
}
