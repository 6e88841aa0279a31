package app.usecase5

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

    /**
     * The single dependency resolves from p1 by its declared parameter type.
     */
    object LoggerHolderAFactory : Function2<Scope, ParametersHolder, ReservationGuideUseCase> {
        override fun invoke(p1: Scope, p2: ParametersHolder): ReservationGuideUseCase =
            ReservationGuideUseCase(p1.get())
    }
