package com.brisavik.newbike.presentation.pass.subscription

import androidx.annotation.DrawableRes
import com.kakao.taxi.R

/**
 * Images of the pass subscription dialogs.
 */
object BikeImageIds {
    /** Asks to confirm a pass change. */
    @DrawableRes
    val bike_pass_change_confirm: Int = R.drawable.bike_pass_change_confirm

    /** A reservation change was cancelled and the subscription goes on. */
    @DrawableRes
    val bike_pass_change_cancel_complete: Int = R.drawable.bike_pass_change_cancel_complete

    /** Asks to confirm cancelling a subscription. */
    @DrawableRes
    val bike_pass_cancel: Int = R.drawable.bike_pass_cancel
}
