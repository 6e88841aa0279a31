/*
 * Resolves PropertiesService from the Koin scope and returns a new HomeUseButtonClickUseCase
 * wrapping it; the lookup fails if the scope cannot supply the service.
 */
package app.usecase5

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import repository2.PropertiesService

class ServiceAreaFactory : Function2<Scope, ParametersHolder, HomeUseButtonClickUseCase> {
    override fun invoke(scope: Scope, parameters: ParametersHolder): HomeUseButtonClickUseCase {
        val service = scope.get<PropertiesService>()
        return HomeUseButtonClickUseCase(service)
    }
}
