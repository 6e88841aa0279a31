/*
 * Resolves PassService from the Koin scope and hands it to a freshly built GetMyPassDetailUseCase;
 * the lookup fails if the scope has no PassService.
 */
package app.usecase5

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import repository2.PassService

class FareFactory : Function2<Scope, ParametersHolder, GetMyPassDetailUseCase> {
    override fun invoke(scope: Scope, parameters: ParametersHolder): GetMyPassDetailUseCase {
        val service = scope.get<PassService>()
        return GetMyPassDetailUseCase(service)
    }
}
