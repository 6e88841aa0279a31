/*
 * Tracks whether this fragment's view has been destroyed and forwards home navigation to the
 * hosting activity.
 */
package com.kakao.taxi.ui.base

import androidx.fragment.app.FragmentActivity
import com.kakao.taxi.model.AppointedReservationQRCodeData
import timber.log.Timber

abstract class BaseFragment : base.ui.BaseFragment() {

    /**
     * Set once the view is destroyed and never cleared here, so it stays true even if the view is
     * created again.
     */
    private var destroyed = false

    fun isDestroyedCompat() = destroyed

    override fun onDestroyView() {
        super.onDestroyView()
        destroyed = true
    }

    fun goToTaxiHome(
        bizId: String = "",
        bizUseCode: String = "",
        isBlackCategory: Boolean = false,
        isShowBizSelector: Boolean = false,
        appointedReservationQRCodeData: AppointedReservationQRCodeData? = null,
    ) {
        Timber.w("goToTaxiHome from ${this.javaClass.simpleName}")
        val taxiActivity: FragmentActivity? = activity
        (taxiActivity as? TaxiBaseActivity)?.goToTaxiHome(
            bizId,
            bizUseCode,
            isBlackCategory,
            isShowBizSelector = isShowBizSelector,
            appointedReservationQRCodeData = appointedReservationQRCodeData)
    }
}
