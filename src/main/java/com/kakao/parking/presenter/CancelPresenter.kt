/*
 * Keeps the cancel screen's reason state and sends the cancel through the remote source. The view
 * attached by onAttach gets every update, and setReason, selectReason and setOtherReason each
 * recompute the send button. cancel runs in the attached view's lifecycle scope, so it does
 * nothing unless that view is a LifecycleOwner.
 */
package com.kakao.parking.presenter

import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.lifecycleScope
import app.api4.ParkingApi
import app.parking.remote.ParkingRemoteSource
import app.parking3.ParkingManager
import app.parking5.CancelParkingPickRequest
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.launch
import timber.log.Timber

/**
 * Cancels the pick [setPick] names with the reason the user picked. The last reason of the list
 * is the "other" one, which shows a field for a typed reason; the cancel can be sent once a
 * reason is chosen (and, for "other", typed).
 */
open class CancelPresenter {

    private val remote: ParkingRemoteSource by lazy {
        ParkingRemoteSource(ParkingManager.delegate.retrofit.create(ParkingApi::class.java))
    }

    private var view: CancelView? = null
    private var pickToken: String = ""
    private var carNumber: String = ""
    private var reasons: Array<String> = emptyArray()
    /**
     * -1 means no reason has been chosen yet; selectReason stores only an index inside reasons.
     */
    private var selected: Int = -1
    private var otherReason: String = ""

    /**
     * With an empty list lastIndex is -1, so the selected >= 0 check keeps this false until a
     * reason is chosen; with three reasons, index 2 is the typed one.
     */
    private val isOther: Boolean
        get() = selected >= 0 && selected == reasons.lastIndex

    fun onAttach(view: CancelView) {
        this.view = view
    }

    fun onDetach() {
        view = null
    }

    fun setPick(pickToken: String, carNumber: String) {
        this.pickToken = pickToken
        this.carNumber = carNumber
    }

    fun setReason(reasons: Array<String>) {
        this.reasons = reasons
        // Recomputes the button for the new list; the current selection is not reset here.
        updateSendable()
    }

    fun onClickSelectReason() {
        view?.showSelectReason(reasons)
    }

    fun selectReason(position: Int) {
        // An out-of-range position is ignored, which leaves the previous choice and button state
        // as they were.
        if (position !in reasons.indices) return
        selected = position
        view?.setCancelReason(reasons[position])
        view?.visibleOtherReason(isOther)
        updateSendable()
    }

    fun setOtherReason(reason: String) {
        otherReason = reason
        updateSendable()
    }

    private fun updateSendable() {
        // With three reasons, selected 2 and a typed reason of "  " this gives false, because a
        // blank reason does not count; selected 1 gives true whatever was typed.
        view?.setSendable(selected >= 0 && (!isOther || otherReason.isNotBlank()))
    }

    fun cancel() {
        // The view is captured in a local, so the coroutine keeps reporting to it even after
        // onDetach.
        val view = view ?: return
        val owner = view as? LifecycleOwner ?: return
        if (selected < 0) return
        // The reason text is taken at the tap, so edits after it do not change the request.
        val reason = if (isOther) otherReason else reasons[selected]
        owner.lifecycleScope.launch {
            view.showLoading()
            try {
                remote.cancelParkingPick(pickToken, CancelParkingPickRequest(reason))
                view.hideLoading()
                view.complete(carNumber)
            } catch (e: CancellationException) {
                // Rethrown so that leaving the screen cancels the coroutine instead of showing an
                // error.
                throw e
            } catch (e: Exception) {
                Timber.w(e, "cancel pick")
                view.hideLoading()
                // The error shows the exception's message, or an empty text when it has none.
                view.showError(e.message.orEmpty(), null)
            }
        }
    }
}
