package com.kakao.taxi.model

/**
 * equals compares fields; hashCode uses the read-only fields, so equal objects hash alike and the
 * hash stays stable when rideItem changes.
 */
data class WrappedRideItem(
    val rideItemType: String,
    var rideItem: List<RideItem>,
    val displayRideItem: RideItem?,
    val hasOffline: Boolean,
    val isOnlyReservationItem: Boolean = false,
) {
    // 변경 가능한 rideItem을 제외한 필드로 해시 계산
    override fun hashCode(): Int =
        listOf(rideItemType, displayRideItem, hasOffline, isOnlyReservationItem).hashCode()
}
