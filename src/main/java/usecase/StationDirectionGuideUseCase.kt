package usecase

import com.kakao.rentcar.sharing.domain.entity.StationDirectionGuide
import repository.StationRepository

class StationDirectionGuideUseCase(private val stationRepository: StationRepository) {

  /**
   * Repository failures reach the caller unchanged; nothing is mapped here.
   */
  suspend operator fun invoke(stationId: String): StationDirectionGuide =
    stationRepository.getStationDirectionGuide(stationId)
}
