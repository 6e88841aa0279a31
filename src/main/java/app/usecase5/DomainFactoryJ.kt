package app.usecase5

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

/**
 * CreateReservationUseCase receives its single dependency from the scope, resolved by type.
 */
internal object DomainFactoryJ : (Scope, ParametersHolder) -> CreateReservationUseCase {
    override fun invoke(p1: Scope, p2: ParametersHolder): CreateReservationUseCase {
        return CreateReservationUseCase(p1.get())
    }
}
