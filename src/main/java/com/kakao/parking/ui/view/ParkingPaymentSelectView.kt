package com.kakao.parking.ui.view

import io.reactivex.functions.Consumer
import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.RelativeLayout
import androidx.databinding.DataBindingUtil
import com.kakao.parking.LayoutIds
import com.kakao.parking.databinding.ParkingPaymentSelectViewBinding
import i.e.a.d.a
import Consumer
import util.rx.throttleSec

class ParkingPaymentSelectView @JvmOverloads constructor(
        context: Context,
        attributeset: AttributeSet? = null,
        defStyleAttr: Int = 0
) : RelativeLayout(context, attributeset, defStyleAttr) {

    private lateinit var binding: ParkingPaymentSelectViewBinding

    init {
        binding = DataBindingUtil.inflate(
                LayoutInflater.from(context),
                LayoutIds.parking_payment_select_view,
                this,
                true
        )

        // Taps on the container are throttled before reaching the handler, so rapid repeats are
        // dropped.
        a.clicks(binding.container).throttleSec(500L).subscribe(object : Consumer<Unit> {
            override fun accept(unit: Unit?) {
                // Clicks are ignored while the payment is loading
                if (binding.groupPaymentLoading.visibility != View.VISIBLE) {
                    onClickCallback?.invoke()
                }
            }
        })
    }

    /**
     * This initializer runs after the init block. That is harmless because the value is only read
     * when a click arrives. While null, clicks do nothing.
     */
    var onClickCallback: (() -> Unit)? = null

}
