package usecase

import com.kakao.rentcar.sharing.domain.entity.StationCarInfo
import app.sharing.repository.SharingPointService

class StationCarInfoUseCase(private val stationRepository: SharingPointService) {

  /**
   * fenteViaId defaults to null, so callers may omit it.
   */
  suspend operator fun invoke(
    stationId: String,
    fenteViaId: String? = null
  ): StationCarInfo = stationRepository.getStationCarInfo(stationId, fenteViaId)
}
