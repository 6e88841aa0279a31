package com.kakao.taxi.model

/**
 * equals compares fields, but hashCode is per instance, so hashed lookups normally match only the
 * same object.
 */
data class WrappedRideItem(
    val rideItemType: String,
    var rideItem: List<RideItem>,
    val displayRideItem: RideItem?,
    val hasOffline: Boolean,
    val isOnlyReservationItem: Boolean = false,
) {
    // 필드 기반 해시 대신 객체 기본 해시를 사용
    override fun hashCode(): Int = super.hashCode()
}
