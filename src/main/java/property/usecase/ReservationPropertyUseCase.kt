/*
 * Invoking this use case loads reservation properties through the repository's suspend call.
 */
package property.usecase

import app.repository.PropertyRepository
import com.kakao.wheel.domain.model.api.ReservationProperty

class ReservationPropertyUseCase(private val propertyRepository: PropertyRepository) {
    suspend operator fun invoke(): ReservationProperty = propertyRepository.getReservationProperties()
}
