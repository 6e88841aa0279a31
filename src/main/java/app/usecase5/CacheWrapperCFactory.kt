package app.usecase5

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

    /**
     * Only `scope` supplies the dependency; `parameters` is never read.
     */
    object CacheWrapperCFactory : Function2<Scope, ParametersHolder, HomeSheetScrollFloatingButtonUseCase> {
        override fun invoke(scope: Scope, parameters: ParametersHolder): HomeSheetScrollFloatingButtonUseCase =
            HomeSheetScrollFloatingButtonUseCase(scope.get())
    }
