package com.brisavik.newbike.presentation.pass.subscription

import android.view.View
import android.widget.TextView
import androidx.viewbinding.ViewBinding
import com.kakao.taxi.R

/**
 * The toolbar of the subscription screen (layout bike_pass_subscription_toolbar): back, title,
 * refund and customer center. Each button runs the action last set for it; none is set at first.
 */
class PassSubscriptionToolbarBinding private constructor(private val rootView: View) : ViewBinding {

    val btnNavigateBack: View = checkNotNull(rootView.findViewById<View>(R.id.btn_navigate_back))
    val tvToolbarTitle: TextView = checkNotNull(rootView.findViewById<TextView>(R.id.tv_toolbar_title))
    val btnNavigateRefund: View = checkNotNull(rootView.findViewById<View>(R.id.btn_navigate_refund))
    val btnNavigateCustomer: View = checkNotNull(rootView.findViewById<View>(R.id.btn_navigate_customer))

    /** The toolbar's title; null leaves it empty. */
    var title: CharSequence?
        get() = tvToolbarTitle.text
        set(value) {
            tvToolbarTitle.text = value
        }

    override fun getRoot(): View = rootView

    fun setNavigateBackClickAction(action: (() -> Unit)?) = btnNavigateBack.setOnClickListener(action?.let { { _: View -> it() } })

    fun setNavigateRefundClickAction(action: (() -> Unit)?) = btnNavigateRefund.setOnClickListener(action?.let { { _: View -> it() } })

    fun setNavigateCustomerClickAction(action: (() -> Unit)?) = btnNavigateCustomer.setOnClickListener(action?.let { { _: View -> it() } })

    companion object {
        @JvmStatic
        fun bind(view: View): PassSubscriptionToolbarBinding = PassSubscriptionToolbarBinding(view)
    }
}
