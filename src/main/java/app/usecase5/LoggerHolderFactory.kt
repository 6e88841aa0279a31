package app.usecase5

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

    /**
     * p2 is unused, so injection parameters are dropped.
     */
    object LoggerHolderFactory : Function2<Scope, ParametersHolder, GetReservationUseCase> {
        override fun invoke(p1: Scope, p2: ParametersHolder): GetReservationUseCase =
            GetReservationUseCase(p1.get())
    }
