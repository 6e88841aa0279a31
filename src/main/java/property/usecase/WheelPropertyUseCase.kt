/*
 * Suspending use case that returns general properties from the repository's getProperties call.
 */
package property.usecase

import app.repository.PropertyRepository
import com.kakao.wheel.domain.model.api.WheelProperty

class WheelPropertyUseCase(private val propertyRepository: PropertyRepository) {
    suspend operator fun invoke(): WheelProperty = propertyRepository.getProperties()
}
