package app.usecase5

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

/**
 * Factory function object passed to Koin; Koin calls invoke to create GetPassProductDetailUseCase.
 */
internal object DomainFactoryE0 : (Scope, ParametersHolder) -> GetPassProductDetailUseCase {
    override fun invoke(p1: Scope, p2: ParametersHolder): GetPassProductDetailUseCase {
        return GetPassProductDetailUseCase(p1.get())
    }
}
