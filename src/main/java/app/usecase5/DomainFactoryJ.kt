/*
 * Creates CreateReservationUseCase for Koin, resolving its single dependency from the scope
 * without consulting the call-site parameters.
 */
package app.usecase5

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object DomainFactoryJ : (Scope, ParametersHolder) -> CreateReservationUseCase {
    override fun invoke(scope: Scope, parameters: ParametersHolder): CreateReservationUseCase {
        return CreateReservationUseCase(scope.get())
    }
}
