/*
 * Takes two location names, two change flags and a time policy, and ignores all of them.
 */
package com.kakao.rentcar.presentation.inbooking.selectcar

import com.kakao.rentcar.domain.entity.LocationInfo

internal object PolicyChangeHandler : Function5<String?, String?, Boolean, Boolean, LocationInfo.TimePolicy, Unit> {
    override fun invoke(pickupCarLocationName: String?, dropOffCarLocationName: String?, isPickupLocationChanged: Boolean, isDropOffLocationChanged: Boolean, timePolicy: LocationInfo.TimePolicy) {
    }
}
