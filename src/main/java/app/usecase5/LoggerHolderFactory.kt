package app.usecase5

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

    /**
     * `parameters` is unused, so injection parameters are dropped.
     */
    object LoggerHolderFactory : Function2<Scope, ParametersHolder, GetReservationUseCase> {
        override fun invoke(scope: Scope, parameters: ParametersHolder): GetReservationUseCase =
            GetReservationUseCase(scope.get())
    }
