/*
 * Extension functions select ride items from WrappedRideItem groups: one filters the first group
 * of a type, the other returns the first item matching car type and payment location.
 */
@file:JvmName("WrappedRideItemKt")

package com.kakao.taxi.model

fun List<WrappedRideItem>.getEqualTypeList(rideItemType: String, isBizCall: Boolean): List<RideItem>? {
    // A non-business SMART lookup searches NORMAL instead; for example (SMART, false) becomes
    // NORMAL, while (SMART, true) stays SMART.
    val calValue = when { rideItemType == "SMART" && !isBizCall -> "NORMAL" else -> rideItemType}
    // Null when no group matches; only the first matching group is filtered.
    return this.firstOrNull { it.rideItemType == calValue }?.rideItem?.filter { it.rideItemType == calValue }
}

/**
 * 차종과 결제 위치 유형이 일치하는 첫 번째 탑승 항목을 반환한다.
 */
fun WrappedRideItem.getSelectedItem(
    isSmart: Boolean,
    isCheck: Boolean = false,
    taxiCarType: RideItem.TaxiCarType,
    paymentLocationType: RideItem.PaymentLocationType
): RideItem? {
    rideItem.forEach { item ->
        val isSelectedItem = when {
            // With both flags set, taxiCarType is ignored and a MEDIUM SMART item is required.
            isSmart && isCheck -> {
                item.taxiCarType == RideItem.TaxiCarType.MEDIUM &&
                        item.rideItemType == "SMART" &&
                        item.paymentLocationType == paymentLocationType
            }
            else -> {
                item.taxiCarType == taxiCarType &&
                        item.paymentLocationType == paymentLocationType
            }
        }

        if (isSelectedItem) {
            return item
        }
    }

    return null
}
