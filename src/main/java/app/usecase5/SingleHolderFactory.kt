package app.usecase5

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

    /**
     * `parameters` is ignored; the one dependency comes only from `scope`.
     */
    object SingleHolderFactory : Function2<Scope, ParametersHolder, HideHomeSheetFloatingButtonUseCase> {
        override fun invoke(scope: Scope, parameters: ParametersHolder): HideHomeSheetFloatingButtonUseCase =
            HideHomeSheetFloatingButtonUseCase(scope.get())
    }
