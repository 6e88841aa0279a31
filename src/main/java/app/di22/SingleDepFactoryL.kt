/*
 * Constructs a SubmitBookingImagesUseCase around the scope's RentalApi; the ParametersHolder
 * argument is taken to fit the function type but is never read.
 */
package app.di22

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import app.rentcar.usecase.SubmitBookingImagesUseCase
import rental.data.api.RentalApi

internal object SingleDepFactoryL : (Scope, ParametersHolder) -> SubmitBookingImagesUseCase {
    override fun invoke(scope: Scope, params: ParametersHolder): SubmitBookingImagesUseCase = SubmitBookingImagesUseCase(scope.get<RentalApi>(qualifier = null, parameters = null))
}
