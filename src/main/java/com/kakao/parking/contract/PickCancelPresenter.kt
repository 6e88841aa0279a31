package com.kakao.parking.contract

import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.lifecycleScope
import app.parking3.ParkingManager
import com.kakao.parking.api.PickApi
import com.kakao.parking.api.model.FailType
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.launch
import timber.log.Timber

/** Shows why an on-site pick failed and leads on: home, or to the customer center to report it. */
class PickCancelPresenter {

    private val pickApi: PickApi by lazy { ParkingManager.delegate.retrofit.create(PickApi::class.java) }

    private var view: PickCancelView? = null

    fun onAttach(view: PickCancelView) {
        this.view = view
    }

    /** Loads the pick and shows its fail type, if it has one. */
    fun getFailType(pickToken: String) {
        val owner = view as? LifecycleOwner ?: return
        owner.lifecycleScope.launch {
            try {
                // The pick comes in the data model; the screen takes the api model's fail type.
                val failType = pickApi.getPick(pickToken).failType
                FailType.values().find { it.name == failType?.name }?.let { view?.setFailReason(it) }
            } catch (e: CancellationException) {
                throw e
            } catch (e: Exception) {
                Timber.w(e, "load failed pick")
            }
        }
    }

    fun gotoHome() {
        view?.goToParkingHome()
    }

    fun report(pickToken: String) {
        Timber.i("report failed on-site pick $pickToken")
        view?.gotoCustomerCenter()
    }
}
