/*
 * Returns the insurance URL from app config unchanged, without any fallback.
 */
package usecase

import app.sharing.repository.AppConfig

internal class GetInsuranceUrlUseCase(
    private val propertiesRepository: AppConfig
) {
    suspend operator fun invoke(): String = propertiesRepository.getInsuranceUrl()
}
