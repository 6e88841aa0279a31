/*
 * Builds a GetContractUseCase for Koin, resolving its bookingRepository as the BookingService from
 * the scope.
 */
package app.di22

import app.sharing.repository.BookingService
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import usecase.GetContractUseCase

internal object ServiceFactoryW: Function2<Scope, ParametersHolder, GetContractUseCase> {
    /**
     * Resolution fails if the scope has no BookingService definition.
     */
    override operator fun invoke(_scope: Scope, it: ParametersHolder): GetContractUseCase = GetContractUseCase(
        bookingRepository = _scope.get<BookingService>()
    )
}
