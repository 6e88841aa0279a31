package com.kakao.parking.presenter

import contract.ErrorCapable
import contract.LoadingCapable

/** The screen that rates a finished pick. */
interface RatingView : LoadingCapable, ErrorCapable {

    fun setParkingLot(parkingLotName: String)

    /** Rated with full marks: the user is sent on to rate the app in the store. */
    fun finishForGooglePlayRating()

    /** The pick could not be loaded, so there is nothing to rate. */
    fun finishForResultCancel()

    fun finishForResultOk()
}
