package app.usecase5

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import repository2.PassService

/**
 * Builds GetMyPassDetailUseCase around PassService; get throws if PassService has no definition.
 */
class FareFactory : Function2<Scope, ParametersHolder, GetMyPassDetailUseCase> {
    override fun invoke(p1: Scope, p2: ParametersHolder): GetMyPassDetailUseCase {
        val service = p1.get<PassService>()
        return GetMyPassDetailUseCase(service)
    }
}
