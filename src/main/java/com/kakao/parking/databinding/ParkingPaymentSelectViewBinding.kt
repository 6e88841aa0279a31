package com.kakao.parking.databinding

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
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

    /** The row's tap target: the container itself. */
    val viewPaymentSelect: View get() = container

    /** The chosen method's image and name; shown once a method is set. */
    val groupPaymentSelect: View get() = rootView.findViewById<View>(R.id.groupPaymentSelect)!!
    val ivPayment: ImageView get() = rootView.findViewById<ImageView>(R.id.ivPayment)!!
    val tvPayment: TextView get() = rootView.findViewById<TextView>(R.id.tvPayment)!!

    /** Shown instead while no method is registered. */
    val groupPaymentAdd: View get() = rootView.findViewById<View>(R.id.groupPaymentAdd)!!
    val tvRegist: TextView get() = rootView.findViewById<TextView>(R.id.tvRegist)!!

    /** The coupon and T point notes under the method, separated by a dot. */
    val groupCouponPoint: View get() = rootView.findViewById<View>(R.id.groupCouponPoint)!!
    val tvCoupon: TextView get() = rootView.findViewById<TextView>(R.id.tvCoupon)!!
    val tvDot: TextView get() = rootView.findViewById<TextView>(R.id.tvDot)!!
    val tvPoint: TextView get() = rootView.findViewById<TextView>(R.id.tvPoint)!!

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
