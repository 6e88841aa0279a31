package app.usecase5

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

    /**
     * Each call constructs a new instance from p1's current definitions.
     */
    object LoggerHolderBFactory : Function2<Scope, ParametersHolder, GetReservationPropertiesUseCase> {
        override fun invoke(p1: Scope, p2: ParametersHolder): GetReservationPropertiesUseCase =
            GetReservationPropertiesUseCase(p1.get())
    }
