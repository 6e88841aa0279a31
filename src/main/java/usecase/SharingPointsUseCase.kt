/*
 * Fetches sharing points for a map area and translates failures, always passing isSearchFenteVia
 * as false. A GatewayException whose code maps to OUT_OF_SERVICE_AREA becomes a SharingException.
 * Every other failure, from the gateway or not, is rethrown unchanged.
 */
package usecase

import com.kakao.rentcar.sharing.domain.entity.SharingPoints
import com.kakao.t.library.core.model.LatLng
import com.kakao.t.library.core.util.exception.GatewayException
import app.sharing.tiara.ServiceAreaError
import app.sharing.repository.SharingPointService

class SharingPointsUseCase(private val stationRepository: SharingPointService) {
  suspend operator fun invoke(
    center: LatLng,
    leftTop: LatLng,
    bottomRight: LatLng,
    filterPolygons: List<LatLng>?,
    fenteViaId: String?
  ): SharingPoints {
    return kotlin.runCatching {
      stationRepository.getSharingPoints(
        center = center,
        leftTop = leftTop,
        bottomRight = bottomRight,
        filterPolygons = filterPolygons,
        fenteViaId = fenteViaId,
        isSearchFenteVia = false
      )
    }.getOrElse { throwable ->
      if (throwable is GatewayException) {
        // Gateway codes are mapped through fromValue; any result other than OUT_OF_SERVICE_AREA
        // falls through to the plain rethrow.
        val gatewayError = ServiceAreaError.fromValue(throwable.code)
        when (gatewayError) {
          ServiceAreaError.OUT_OF_SERVICE_AREA -> throw SharingException()
          else -> {}
        }
      }
      // runCatching also catches CancellationException, and this rethrow lets cancellation keep
      // propagating.
      throw throwable
    }
  }
}
