/*
 * Builds an IsPassServiceEnableUseCase for Koin by resolving PropertiesService from the given
 * scope and passing it as the only constructor argument.
 */
package app.usecase5

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import repository2.PropertiesService

internal object IsPassServiceEnableUseCaseFactory : (Scope, ParametersHolder) -> IsPassServiceEnableUseCase {
    override fun invoke(scope: Scope, parameters: ParametersHolder): IsPassServiceEnableUseCase =
        IsPassServiceEnableUseCase(scope.get<PropertiesService>())
}
