package app.usecase5

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

    /**
     * Each call constructs a new instance from `scope`'s current definitions.
     */
    object LoggerHolderBFactory : Function2<Scope, ParametersHolder, GetReservationPropertiesUseCase> {
        override fun invoke(scope: Scope, parameters: ParametersHolder): GetReservationPropertiesUseCase =
            GetReservationPropertiesUseCase(scope.get())
    }
