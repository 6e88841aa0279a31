package app.usecase5

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

    /**
     * The lone argument is resolved by type from `scope`.
     */
    internal object CacheWrapperFactory : Function2<Scope, ParametersHolder, RidingGuideUrlUseCase> {
        override fun invoke(scope: Scope, parameters: ParametersHolder): RidingGuideUrlUseCase =
            RidingGuideUrlUseCase(scope.get())
    }
