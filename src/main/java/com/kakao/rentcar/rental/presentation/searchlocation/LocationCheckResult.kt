/*
 * Represents the outcome of checking a searched location as a parcelable sealed result: success
 * carries the searched address, failure a reason and a Jeju airport location. Both variants expose
 * locationInfo, so callers can read it without matching on the variant.
 */
package com.kakao.rentcar.rental.presentation.searchlocation

import android.os.Parcelable
import com.kakao.rentcar.common.domain.entity.SearchAddress
import com.kakao.rentcar.rental.domain.entity.JejuAirportLocation
import com.kakao.rentcar.rental.domain.entity.LocationInfo
import kotlinx.parcelize.Parcelize

sealed interface LocationCheckResult : Parcelable {
    val locationInfo: LocationInfo

    @Parcelize
    data class LocationCheckSuccess(
        val searchAddress: SearchAddress,
        override val locationInfo: LocationInfo,
    ) : LocationCheckResult {
        /**
         * Shortens the generated class name to "Success"; the fail variant does the same with
         * "Fail".
         */
        override fun toString(): String =
            "Success(searchAddress=$searchAddress, locationInfo=$locationInfo)"
    }

    @Parcelize
    data class LocationCheckFail(
        val reason: FailReason,
        val jejuAirportLocation: JejuAirportLocation,
        override val locationInfo: LocationInfo,
    ) : LocationCheckResult {
        /**
         * JEJU is the only failure reason defined here.
         */
        enum class FailReason {
            JEJU;
        }

        override fun toString(): String =
            "Fail(reason=$reason, jejuAirportLocation=$jejuAirportLocation, locationInfo=$locationInfo)"
    }
}
