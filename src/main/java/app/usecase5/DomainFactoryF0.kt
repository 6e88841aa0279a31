package app.usecase5

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

/**
 * Constructs GetPassProductListUseCase; resolution errors surface when Koin first requests this
 * type.
 */
internal object DomainFactoryF0 : (Scope, ParametersHolder) -> GetPassProductListUseCase {
    override fun invoke(p1: Scope, p2: ParametersHolder): GetPassProductListUseCase {
        return GetPassProductListUseCase(p1.get())
    }
}
