/*
 * Builds a LastTrackUseCase by resolving BikeInfoService and PropertiesService from the given Koin
 * scope and passing them positionally to the constructor.
 */
package app.usecase5

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import repository2.BikeInfoService
import repository2.PropertiesService

internal object LastTrackUseCaseFactory : (Scope, ParametersHolder) -> LastTrackUseCase {
    override fun invoke(scope: Scope, parameters: ParametersHolder): LastTrackUseCase =
        LastTrackUseCase(scope.get<BikeInfoService>(), scope.get<PropertiesService>())
}
