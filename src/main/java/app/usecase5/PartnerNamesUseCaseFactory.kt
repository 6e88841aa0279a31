/*
 * Builds a PartnerNamesUseCase for Koin, giving it the PropertiesService that the supplied scope
 * resolves as its single dependency.
 */
package app.usecase5

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import repository2.PropertiesService

internal object PartnerNamesUseCaseFactory : (Scope, ParametersHolder) -> PartnerNamesUseCase {
    override fun invoke(scope: Scope, parameters: ParametersHolder): PartnerNamesUseCase =
        PartnerNamesUseCase(scope.get<PropertiesService>())
}
