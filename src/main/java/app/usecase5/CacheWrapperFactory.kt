package app.usecase5

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

    /**
     * The lone argument is resolved by type from scope p1.
     */
    internal object CacheWrapperFactory : Function2<Scope, ParametersHolder, RidingGuideUrlUseCase> {
        override fun invoke(p1: Scope, p2: ParametersHolder): RidingGuideUrlUseCase =
            RidingGuideUrlUseCase(p1.get())
    }
