/*
 * Click handler that stores the chosen ride item on the activity before requesting a call with it.
 */
package com.kakao.taxi.ui

import android.content.DialogInterface
import com.kakao.taxi.model.RideItem

internal class CallFailSelectRideAction(
    private val activity: CallFailActivity,
    private val rideItem: RideItem,
    private val useCoupon: Boolean
) : (DialogInterface) -> Unit {
    override fun invoke(dialog: DialogInterface) {
        activity.selectedRideItem = rideItem
        // useCoupon is passed through unchanged, with true as the last argument.
        activity.requestCall(rideItem, useCoupon, true)
    }
}
