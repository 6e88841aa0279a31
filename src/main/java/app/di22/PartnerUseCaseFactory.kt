/*
 * Builds a PartnerUseCase on the RentalInfoRepository singleton, the same instance the
 * cancel-policy URL use case gets; params are not read.
 */
package app.di22

import app.rental.repository2.RentalInfoRepository
import app.rentcar.usecase.PartnerUseCase
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object PartnerUseCaseFactory : Function2<Scope, ParametersHolder, PartnerUseCase> {
    override fun invoke(factory: Scope, params: ParametersHolder): PartnerUseCase =
        PartnerUseCase(factory.get(RentalInfoRepository::class, null, null))
}
