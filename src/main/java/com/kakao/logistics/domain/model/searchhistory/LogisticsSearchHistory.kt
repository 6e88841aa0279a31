/*
 * Models one searched location in the logistics flow, with string-coded enums for its kind and
 * route role. Nested AddressInfo holds the address details; it feeds subtitle and is merged by
 * copyFromNewLocation when an entry gets a new location.
 */
package com.kakao.logistics.domain.model.searchhistory

import android.os.Parcelable

import androidx.annotation.Keep

import com.kakao.t.library.core.model.LatLng

import kotlinx.parcelize.Parcelize

@Keep
@Parcelize
data class LogisticsSearchHistory(
    val target: Target? = null,
    val type: Type,
    val location: LatLng,
    val addressInfo: AddressInfo?,
    val isCurrentLocation: Boolean = false,
    val isLoadFromDateStore: Boolean = false
) : Parcelable {
    enum class Type(internal val value: String) {
        PLACE("Place"),
        ROAD("RoadNameAddress"),
        LAND("LandLotAddress"),
        REGION("Region");

        companion object {
            fun parse(value: String): Type {
                // Unrecognized strings fall back to PLACE instead of failing; e.g. parse("Foo")
                // returns PLACE.
                return values().find { it.value == value } ?: PLACE
            }
        }
    }

    enum class Target(internal val value: String) {
        ORIGIN("origin"), DESTINATION("destination"), WAYPOINT("waypoint");
        companion object {
            /**
             * Unlike Type.parse, an unknown string throws IllegalStateException through error().
             */
            internal fun parse(value: String): Target = values().find { it.value == value } ?: error("Unknown value: $value")
        }
    }

    @Parcelize
    data class AddressInfo(
        val displayName: String,
        val address: String? = null,
        val detailAddress: String? = null,
        val name: String? = null,
        val phoneNumber: String? = null
    ) : Parcelable {
        fun hasDetailInfo(): Boolean =
            !detailAddress.isNullOrEmpty() && !name.isNullOrEmpty() && !phoneNumber.isNullOrEmpty()

        fun hasNameAndPhone(): Boolean = !name.isNullOrEmpty() && !phoneNumber.isNullOrEmpty()

        /**
         * True only when address is non-null and differs from displayName; e.g. displayName "Cafe"
         * with address "Main St 1" gives true.
         */
        fun hasPoi(): Boolean = displayName != address && address != null
    }

    val subtitle: String
        get() = buildString {
            append(addressInfo?.address)
            // The detail part is added only when non-empty, giving e.g. "Main St 1, 3F".
            if (!addressInfo?.detailAddress.isNullOrEmpty()) {
                append(", ")
                append(addressInfo?.detailAddress)
            }
        }

    /**
     * 새 위치 정보로 갱신한 사본을 만든다. 같은 장소일 때만 상세주소를 유지한다.
     */
    fun copyFromNewLocation(new: LogisticsSearchHistory): LogisticsSearchHistory {
        // Target, type, location and the current-location flag come from new, and
        // isLoadFromDateStore stays as is. A null current addressInfo stays null even if new has
        // one.
        return copy(
            target = new.target,
            type = new.type,
            location = new.location,
            addressInfo = addressInfo?.let { info ->
                if (new.addressInfo == null) {
                    info
                } else {
                    // The detail address is kept only when this entry's type, displayName and
                    // address all equal the new ones. Name and phone carry over either way.
                    val isAddressRecalled = type == new.type &&
                            info.displayName == new.addressInfo.displayName &&
                            info.address == new.addressInfo.address
                    AddressInfo(
                        displayName = new.addressInfo.displayName,
                        address = new.addressInfo.address,
                        detailAddress = if (isAddressRecalled) info.detailAddress else null,
                        name = info.name,
                        phoneNumber = info.phoneNumber,
                    )
                }
            },
            isCurrentLocation = new.isCurrentLocation
        )
    }
}
