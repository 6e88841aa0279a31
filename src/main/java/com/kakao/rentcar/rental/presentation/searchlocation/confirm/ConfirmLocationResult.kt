/*
 * Models the outcome of confirming a chosen location as a sealed, parcelable result that can be
 * passed between Android components; every outcome, success or failure, carries the LocationInfo
 * it was checked against.
 */
package com.kakao.rentcar.rental.presentation.searchlocation.confirm

import android.os.Parcelable
import com.kakao.rentcar.common.domain.entity.SearchAddress
import com.kakao.rentcar.rental.domain.entity.JejuAirportLocation
import com.kakao.rentcar.rental.domain.entity.LocationInfo
import kotlinx.parcelize.Parcelize

sealed interface ConfirmLocationResult : Parcelable {
    val locationInfo: LocationInfo

    @Parcelize
    data class Success(
        val searchAddress: SearchAddress,
        override val locationInfo: LocationInfo,
    ) : ConfirmLocationResult

    /**
     * Fail carries a JejuAirportLocation with its reason; JEJU is the only FailReason value.
     */
    @Parcelize
    data class Fail(
        val reason: FailReason,
        val jejuAirportLocation: JejuAirportLocation,
        override val locationInfo: LocationInfo,
    ) : ConfirmLocationResult {
        enum class FailReason {
            JEJU
        }
    }
}
