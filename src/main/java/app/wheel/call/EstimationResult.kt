/*
 * Models the state of a fare estimation as a sealed hierarchy. Idle, Failure and Loading pass a
 * null list to the base class, while Valid and NeedChangeReserveDateTime carry their own list
 * through the shared estimationList property.
 */
package app.wheel.call

import com.kakao.wheel.domain.model.api.DriverHomeBanner
import com.kakao.wheel.domain.model.api.Estimation

sealed class EstimationResult(open val estimationList: List<Estimation>?) {
    object Idle : EstimationResult(null)
    object Failure : EstimationResult(null)
    object Loading : EstimationResult(null)
    /**
     * Every field has a default, so Valid() alone gives a null list and route info with no origin
     * change and the fare-type dialog shown.
     */
    data class Valid(
        override val estimationList: List<Estimation>? = null,
        val defaultServiceType: String? = null,
        val getEstimatedRouteInfo: GetEstimatedRouteInfo = GetEstimatedRouteInfo(
            isCurrentOriginChanged = false,
            showFareTypeChangedDialog = true
        ),
        val isReserveCall: Boolean = false,
        // 서지 배너 표시를 위한 정보
        val surgeBanner: DriverHomeBanner? = null,
    ) : EstimationResult(estimationList)

    data class NeedChangeReserveDateTime(
        override val estimationList: List<Estimation>?,
        val errorMessage: String,

        ) : EstimationResult(estimationList)
}
