package com.kakao.bike.presentation.screen.receipt

import com.kakao.bike.model.api.ReceiptBanner
import com.kakao.bike.model.api.Trip
import com.kakao.bike.presentation.base.LoadingView

/**
 * What ReceiptPresenter asks of the trip receipt screen.
 */
interface ReceiptView : LoadingView {
    fun gotoActionView(url: String)

    fun gotoHome()

    fun setBanner(receiptBanner: ReceiptBanner)

    fun setTripRecord(tripRecord: Trip.Record)

    /** Asks the rider for a rating of the trip; [rating] sends the chosen value. */
    fun showRating(rating: (Float) -> Unit, regionId: Int)
}
