package app.di22

import app.rentcar.usecase.AuthImageUploadUrlUseCase
import rental.data.api.RentalApi

/**
 * Builds a new AuthImageUploadUrlUseCase on each call, using the unqualified RentalApi binding.
 */
internal object SingleDepFactoryN : (JG.a_2, GG.a_2) -> AuthImageUploadUrlUseCase {
    override fun invoke(scope: JG.a_2, params: GG.a_2): AuthImageUploadUrlUseCase = AuthImageUploadUrlUseCase(scope.get<RentalApi>(qualifier = null, parameters = null))
}
