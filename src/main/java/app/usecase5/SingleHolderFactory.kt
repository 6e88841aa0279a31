package app.usecase5

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

    /**
     * p2 is ignored; the one dependency comes only from scope p1.
     */
    object SingleHolderFactory : Function2<Scope, ParametersHolder, HideHomeSheetFloatingButtonUseCase> {
        override fun invoke(p1: Scope, p2: ParametersHolder): HideHomeSheetFloatingButtonUseCase =
            HideHomeSheetFloatingButtonUseCase(p1.get())
    }
