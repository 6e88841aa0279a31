/*
 * Payment row whose layout is inflated in init, with container clicks forwarded to
 * onClickCallback. Clicks first pass through throttleSec. They are dropped while the loading group
 * is visible.
 */
package com.kakao.parking.ui.view

import io.reactivex.functions.Consumer
import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.RelativeLayout
import app.rx.throttleSec
import com.jakewharton.rxbinding3.view.clicks
import com.kakao.parking.databinding.ParkingPaymentSelectViewBinding

class ParkingPaymentSelectView @JvmOverloads constructor(
        context: Context,
        attributeset: AttributeSet? = null,
        defStyleAttr: Int = 0
) : RelativeLayout(context, attributeset, defStyleAttr) {

    private lateinit var binding: ParkingPaymentSelectViewBinding

    init {
        binding = ParkingPaymentSelectViewBinding.inflate(
                LayoutInflater.from(context),
                this
        )

        // The callback property is read at click time, so a callback assigned after construction
        // is still used. With none set, a click does nothing.
        binding.container.clicks().throttleSec(500L).subscribe(object : Consumer<Unit> {
            override fun accept(unit: Unit?) {
                // Clicks are ignored while the payment is loading
                if (binding.groupPaymentLoading.visibility != View.VISIBLE) {
                    onClickCallback?.invoke()
                }
            }
        })
    }

    var onClickCallback: (() -> Unit)? = null

}
