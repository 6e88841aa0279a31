package com.kakao.parking.databinding

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.viewbinding.ViewBinding
import com.kakao.taxi.R

/**
 * Binds parking_payment_select_view (a merge layout inflated into its parent): the clickable
 * container and the payment loading indicator.
 */
class ParkingPaymentSelectViewBinding private constructor(
    private val rootView: View,
    val container: FrameLayout,
    val groupPaymentLoading: View,
) : ViewBinding {

    override fun getRoot(): View = rootView

    companion object {
        fun inflate(inflater: LayoutInflater, parent: ViewGroup): ParkingPaymentSelectViewBinding {
            inflater.inflate(R.layout.parking_payment_select_view, parent, true)
            return ParkingPaymentSelectViewBinding(
                parent,
                parent.findViewById<FrameLayout>(R.id.paymentSelectContainer)!!,
                parent.findViewById<View>(R.id.groupPaymentLoading)!!,
            )
        }
    }
}
