package app.usecase5

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

/**
 * The dependency is resolved from p1; call-site parameters in p2 are not read.
 */
internal object DomainFactoryF : (Scope, ParametersHolder) -> GetInUseCallIdUseCase {
    override fun invoke(p1: Scope, p2: ParametersHolder): GetInUseCallIdUseCase {
        return GetInUseCallIdUseCase(p1.get())
    }
}
