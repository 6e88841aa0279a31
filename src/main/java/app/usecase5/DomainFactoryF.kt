package app.usecase5

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

/**
 * The dependency is resolved from `scope`; call-site parameters in `parameters` are not read.
 */
internal object DomainFactoryF : (Scope, ParametersHolder) -> GetInUseCallIdUseCase {
    override fun invoke(scope: Scope, parameters: ParametersHolder): GetInUseCallIdUseCase {
        return GetInUseCallIdUseCase(scope.get())
    }
}
