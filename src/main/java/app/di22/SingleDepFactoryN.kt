/*
 * Supplies an AuthImageUploadUrlUseCase to Koin, constructed on each call with the RentalApi
 * looked up in the given scope.
 */
package app.di22

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import app.rentcar.usecase.AuthImageUploadUrlUseCase
import rental.data.api.RentalApi

internal object SingleDepFactoryN : (Scope, ParametersHolder) -> AuthImageUploadUrlUseCase {
    override fun invoke(scope: Scope, params: ParametersHolder): AuthImageUploadUrlUseCase = AuthImageUploadUrlUseCase(scope.get<RentalApi>(qualifier = null, parameters = null))
}
