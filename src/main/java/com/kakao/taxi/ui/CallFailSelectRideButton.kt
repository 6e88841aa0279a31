/*
 * Dialog button labelled with the call-fail call text. When clicked, it stores the given ride item
 * on the activity and requests a call with that item and the useCoupon flag.
 */
package com.kakao.taxi.ui

import app.resources3.StringResourceIds as StringResources
import app.dialog.StandardDialogScope.ButtonSpecBuilder as DialogButtonBuilder
import com.kakao.taxi.model.RideItem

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
