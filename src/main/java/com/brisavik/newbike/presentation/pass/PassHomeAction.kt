package com.brisavik.newbike.presentation.pass

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

/**
 * Where the pass home screen goes once it opens (from a deep link or another bike screen).
 */
sealed class PassHomeAction : Parcelable {

    /** The purchase tab, or the detail of [passId] when one is named. */
    @Parcelize
    data class PassHomeActionDefault(
        val passId: String?,
        val pageNotFound: Boolean = false,
    ) : PassHomeAction()

    /** The detail of the user's pass, or the my-pass tab without an id. */
    @Parcelize
    data class MyPassDetail(val userPassId: String?) : PassHomeAction()

    /** A pass the link named that could not be found: the my-pass tab with a toast. */
    @Parcelize
    data class MyPassMissing(val userPassId: String?) : PassHomeAction()

    /** The subscription management of the user's pass. */
    @Parcelize
    data class PassSubscription(val userPassId: String?) : PassHomeAction()

    /** The payment change of the user's subscription. */
    @Parcelize
    data class ChangePaymentSubscription(val userPassId: String?) : PassHomeAction()

    /** The restart of the user's stopped subscription. */
    @Parcelize
    data class RestartSubscription(val userPassId: String?) : PassHomeAction()
}
