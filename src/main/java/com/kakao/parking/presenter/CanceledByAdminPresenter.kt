package com.kakao.parking.presenter

import android.app.Activity
import com.kakao.parking.navigation.ParkingNavigator
import timber.log.Timber

/** Leads on from the admin-cancelled pick: home, or to the customer center to report it. */
class CanceledByAdminPresenter {

    private var view: CanceledByAdminView? = null

    fun onAttach(view: CanceledByAdminView) {
        this.view = view
    }

    fun gotoHome() {
        val activity = view as? Activity ?: return
        ParkingNavigator(activity).navigateParkingHome()
        activity.finish()
    }

    fun report(pickToken: String) {
        Timber.i("report admin-cancelled pick $pickToken")
        view?.gotoCustomerCenter()
    }
}
