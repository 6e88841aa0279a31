package app.usecase5

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

    /**
     * The single dependency resolves from `scope` by its declared parameter type.
     */
    object LoggerHolderAFactory : Function2<Scope, ParametersHolder, ReservationGuideUseCase> {
        override fun invoke(scope: Scope, parameters: ParametersHolder): ReservationGuideUseCase =
            ReservationGuideUseCase(scope.get())
    }
