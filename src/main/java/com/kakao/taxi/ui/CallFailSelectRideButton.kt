package com.kakao.taxi.ui

import strings.StringResources
import dialog.DialogBuilder.DialogButtonBuilder
import com.kakao.taxi.model.RideItem

/**
 * Retry button for a chosen ride item; useCoupon is passed unchanged to the retry.
 */
internal class CallFailSelectRideButton(
    private val activity: CallFailActivity,
    private val rideItem: RideItem,
    private val useCoupon: Boolean
) : (DialogButtonBuilder) -> Unit {
    override fun invoke(builder: DialogButtonBuilder) {
        builder.text(StringResources.taxi_call_fail_call)
        builder.onClick(CallFailSelectRideAction(activity, rideItem, useCoupon))
    }
}
