package com.kakao.splyt.presentation.call

import androidx.compose.runtime.MutableIntState
import payment4.PaymentProviders.PaymentMethodType2
import app.scene.MapScene.Catalog

private class PaymentPointReset(
    private val state: CallState,
    private val pointState: MutableIntState
) {
    // Clears the point amount unless a coupon is applied, or points are applied with a non-TPoint method
    fun reset() {
        // Every access casts scene to Catalog, so calling this in any other scene throws.
        val method = (state.scene as Catalog).paymentInfoVo?.paymentInfo?.paymentMethod?.invoke()
        // Example: points applied with the TPOINT method and no coupon, so the amount becomes 0.
        if (
            method?.type == PaymentMethodType2.TPOINT ||
            (state.scene as Catalog).paymentInfoVo?.paymentInfo?.isPointApplied() != true
        ) {
            if (
                (state.scene as Catalog).paymentInfoVo?.paymentInfo?.isCouponApplied() != true
            ) {
                pointState.intValue = 0
            }
        }
    }
}
