/*
 * Loads the pick to show its lot name and sends its rating, both in the attached view's lifecycle
 * scope, so neither does anything unless the view is a LifecycleOwner. setParkingLot must come
 * before rating, because it stores the token that rating sends; until then the token is empty.
 */
package com.kakao.parking.presenter

import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.lifecycleScope
import app.parking3.ParkingManager
import com.kakao.parking.api.PickApi
import com.kakao.parking.api.PickRatingApi
import com.kakao.parking.api.PickRatingRequest
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.launch
import timber.log.Timber

/**
 * Rates the pick [setParkingLot] names: shows the pick's parking lot, and on [rating] sends the
 * stars and comment. Full marks send the user on to the store; a pick that cannot be loaded
 * closes the screen.
 */
class RatingPresenter {

    private val pickApi: PickApi by lazy { ParkingManager.delegate.retrofit.create(PickApi::class.java) }
    private val ratingApi: PickRatingApi by lazy {
        ParkingManager.delegate.retrofit.create(PickRatingApi::class.java)
    }

    private var view: RatingView? = null
    /**
     * Set by setParkingLot even when no view is attached, so a later rating still uses it.
     */
    private var pickToken: String = ""

    fun onAttach(view: RatingView) {
        this.view = view
    }

    fun onDetach() {
        view = null
    }

    fun setParkingLot(pickToken: String) {
        this.pickToken = pickToken
        val view = view ?: return
        val owner = view as? LifecycleOwner ?: return
        owner.lifecycleScope.launch {
            try {
                val pick = pickApi.getPick(pickToken)
                // The view is read again here, so a result that comes after onDetach is dropped.
                this@RatingPresenter.view?.setParkingLot(pick.parkingLot.name)
            } catch (e: CancellationException) {
                throw e
            } catch (e: Exception) {
                Timber.w(e, "load pick to rate")
                // Any load failure closes the screen with a cancel result.
                this@RatingPresenter.view?.finishForResultCancel()
            }
        }
    }

    fun rating(score: Int, comment: String) {
        val view = view ?: return
        val owner = view as? LifecycleOwner ?: return
        owner.lifecycleScope.launch {
            view.showLoading()
            try {
                ratingApi.rate(pickToken, PickRatingRequest(score, comment))
                view.hideLoading()
                // A score of MAX_SCORE or more goes on to the store rating: 5 does, while 4
                // finishes with an OK result.
                if (score >= MAX_SCORE) view.finishForGooglePlayRating() else view.finishForResultOk()
            } catch (e: CancellationException) {
                throw e
            } catch (e: Exception) {
                Timber.w(e, "rate pick")
                view.hideLoading()
                // A failed send keeps the screen open, so the user can send the rating again.
                view.showError(e.message.orEmpty(), null)
            }
        }
    }

    companion object {
        private const val MAX_SCORE = 5
    }
}
