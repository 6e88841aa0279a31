package com.kakao.parking.presenter

import com.kakao.parking.api.model.Pick
import contract.ErrorCapable
import contract.LoadingCapable

/** The receipt of one finished pick, as [PickPresenter] drives it. */
interface PickView : LoadingCapable, ErrorCapable {

    fun setPick(pick: Pick)

    /** Whether the pick can still be rated (not yet rated and within the rating window). */
    fun setRatingAvailable(available: Boolean)

    fun gotoRating(parkingLotName: String, parkingLotId: String, pickToken: String)

    /** Opens the parking home and closes the screen. */
    fun gotoParkingHome()

    /** The pick could not be loaded, so there is nothing to show. */
    fun finishActivity()
}
