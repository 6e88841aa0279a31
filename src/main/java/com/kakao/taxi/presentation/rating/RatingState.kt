/*
 * Mavericks state for the rating screen, built from RatingArgs with the initial call and its id.
 * Cards, driver rating and five rating point lists start empty or null, and taxiCall starts
 * Uninitialized.
 */
package com.kakao.taxi.presentation.rating

import com.kakao.taxi.model.TaxiCall
import com.airbnb.mvrx.Async
import com.airbnb.mvrx.MavericksState
import com.airbnb.mvrx.Uninitialized
import payment4.PaymentProviders
import app.taxi.rating.RatingArgs
import taxi.ratings.DriverRatingAttributes
import taxi.ratings.RatingPoint

data class RatingState(
    val initCall: TaxiCall?,
    val initCallId: String = "",
    val cardList: List<PaymentProviders.PaymentMethod2> = emptyList(),
    val driverRating: DriverRatingAttributes? = null,
    val ratingPoint1List: List<RatingPoint> = emptyList(),
    val ratingPoint2List: List<RatingPoint> = emptyList(),
    val ratingPoint3List: List<RatingPoint> = emptyList(),
    val ratingPoint4List: List<RatingPoint> = emptyList(),
    val ratingPoint5List: List<RatingPoint> = emptyList(),
    val taxiCall: Async<TaxiCall> = Uninitialized
) : MavericksState {
  /**
   * initCall may be null while initCallId is set; taxiCall stays separate from it and begins
   * Uninitialized.
   */
  constructor(args: RatingArgs): this(initCall = args.call, initCallId = args.callId)
}
