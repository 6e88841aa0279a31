package usecase

import com.kakao.rentcar.sharing.domain.entity.Station
import repository.StationRepository

class StationInfoUseCase(private val stationRepository: StationRepository) {
  /**
   * Passes the repository result and its failures straight through.
   */
  suspend operator fun invoke(stationId: String): Station = stationRepository.getStationInfo(stationId)
}
