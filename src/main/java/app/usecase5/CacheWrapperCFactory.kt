package app.usecase5

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

    /**
     * Only p1 supplies the dependency; p2 is never read.
     */
    object CacheWrapperCFactory : Function2<Scope, ParametersHolder, HomeSheetScrollFloatingButtonUseCase> {
        override fun invoke(p1: Scope, p2: ParametersHolder): HomeSheetScrollFloatingButtonUseCase =
            HomeSheetScrollFloatingButtonUseCase(p1.get())
    }
