/*
 * Fetches the direction guide for one station id from the sharing point service; this class adds
 * no handling of its own.
 */
package usecase

import com.kakao.rentcar.sharing.domain.entity.StationDirectionGuide
import app.sharing.repository.SharingPointService

class StationDirectionGuideUseCase(private val stationRepository: SharingPointService) {

  suspend operator fun invoke(stationId: String): StationDirectionGuide =
    stationRepository.getStationDirectionGuide(stationId)
}
