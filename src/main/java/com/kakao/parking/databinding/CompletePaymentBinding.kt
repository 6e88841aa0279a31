package com.kakao.parking.databinding

import android.view.LayoutInflater
import android.view.View
import android.widget.Button
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import androidx.core.widget.NestedScrollView
import androidx.lifecycle.LifecycleOwner
import androidx.viewbinding.ViewBinding
import app.lorbeto.toPriceFormat
import com.kakao.parking.presentation.payment.CompletePaymentViewModel
import com.kakao.taxi.R

/**
 * Binds parking_complete_payment_activity: the toolbar, the page title, the product's name and
 * price, the parking lot and the "to parking main" button. Setting [viewModel] shows the pick and
 * product and wires the scroll and the button to it.
 */
class CompletePaymentBinding private constructor(
    private val rootView: View,
    val toolbar: Toolbar,
    val scrollView: NestedScrollView,
    val tvTitle: TextView,
    val tvProductName: TextView,
    val tvProductPrice: TextView,
    val tvParkingLotName: TextView,
    val btnGotoMain: Button,
) : ViewBinding {

    var lifecycleOwner: LifecycleOwner? = null

    var viewModel: CompletePaymentViewModel? = null
        set(value) {
            field = value
            value ?: return
            // The screen sets the pick and product right after binding, so they are read once the
            // view is laid out.
            rootView.post {
                tvProductName.text = value.additionalProduct?.displayName
                tvProductPrice.text = value.additionalProduct?.price?.toPriceFormat()
                tvParkingLotName.text = value.pick?.parkingLot?.name
            }
            scrollView.setOnScrollChangeListener(NestedScrollView.OnScrollChangeListener { _, _, scrollY, _, _ ->
                value.onTitleScrolledAway(scrollY > tvTitle.bottom)
            })
            btnGotoMain.setOnClickListener { value.clickGotoMain() }
        }

    override fun getRoot(): View = rootView

    companion object {
        fun inflate(inflater: LayoutInflater): CompletePaymentBinding {
            val root = inflater.inflate(R.layout.parking_complete_payment_activity, null, false)
            return CompletePaymentBinding(
                root,
                root.findViewById<Toolbar>(R.id.completePaymentToolbar)!!,
                root.findViewById<NestedScrollView>(R.id.completePaymentScroll)!!,
                root.findViewById<TextView>(R.id.completePaymentTitle)!!,
                root.findViewById<TextView>(R.id.completePaymentProductName)!!,
                root.findViewById<TextView>(R.id.completePaymentProductPrice)!!,
                root.findViewById<TextView>(R.id.completePaymentParkingLot)!!,
                root.findViewById<Button>(R.id.completePaymentGotoMain)!!,
            )
        }
    }
}
