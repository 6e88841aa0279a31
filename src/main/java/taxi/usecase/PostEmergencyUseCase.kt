/*
 * Called as a function, it posts an emergency of a given type, with a Location, for an id through
 * EmergencyRepository.
 */
package taxi.usecase

import app.call.repository2.EmergencyRepository
import com.kakao.t.library.core.model.Location

class PostEmergencyUseCase(
    private val emergencyRepository: EmergencyRepository
) {
    suspend operator fun invoke(id: String, type: String, location: Location) =
        emergencyRepository.postEmergency(id, type, location)

}
