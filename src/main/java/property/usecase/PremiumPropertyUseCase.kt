/*
 * Fetches premium properties from the repository each time the use case is invoked as a function.
 */
package property.usecase

import app.repository.PropertyRepository
import com.kakao.wheel.domain.model.api.PremiumProperty

class PremiumPropertyUseCase(private val propertyRepository: PropertyRepository) {
    suspend operator fun invoke(): PremiumProperty = propertyRepository.getPremiumProperties()
}
