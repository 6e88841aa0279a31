package com.kakao.parking.presenter

import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.lifecycleScope
import app.parking3.ParkingManager
import com.kakao.parking.api.PickDetailApi
import com.kakao.parking.api.model.Pick
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.launch
import timber.log.Timber

/**
 * Shows the receipt of the pick [loadPick] names: the pick itself and whether it can still be
 * rated. A pick that cannot be loaded closes the screen.
 */
class PickPresenter {

    private val detailApi: PickDetailApi by lazy {
        ParkingManager.delegate.retrofit.create(PickDetailApi::class.java)
    }

    private var view: PickView? = null
    private var pick: Pick? = null

    fun onAttach(view: PickView) {
        this.view = view
    }

    fun onDetach() {
        view = null
    }

    fun loadPick(pickToken: String) {
        val view = view ?: return
        val owner = view as? LifecycleOwner ?: return
        owner.lifecycleScope.launch {
            view.showLoading()
            try {
                val loaded = detailApi.getPick(pickToken)
                pick = loaded
                view.hideLoading()
                this@PickPresenter.view?.apply {
                    setPick(loaded)
                    setRatingAvailable(loaded.isRatingAvailable)
                }
            } catch (e: CancellationException) {
                throw e
            } catch (e: Exception) {
                Timber.w(e, "load pick receipt")
                view.hideLoading()
                this@PickPresenter.view?.finishActivity()
            }
        }
    }

    /** The rating window may have closed (or the pick been rated) while the screen was away. */
    fun onResume() {
        val pick = pick ?: return
        val owner = view as? LifecycleOwner ?: return
        // Only the rating row is refreshed; the receipt (and its purchase event) is not set again.
        owner.lifecycleScope.launch {
            val loaded = runCatching { detailApi.getPick(pick.token) }.getOrNull() ?: return@launch
            this@PickPresenter.pick = loaded
            view?.setRatingAvailable(loaded.isRatingAvailable)
        }
    }

    fun gotoRating() {
        val pick = pick ?: return
        view?.gotoRating(pick.parkingLot.name, pick.parkingLot.id, pick.token)
    }

    fun gotoHome() {
        view?.gotoParkingHome()
    }
}
