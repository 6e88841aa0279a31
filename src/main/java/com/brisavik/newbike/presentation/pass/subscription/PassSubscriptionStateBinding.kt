package com.brisavik.newbike.presentation.pass.subscription

import android.view.View
import androidx.viewbinding.ViewBinding
import com.brisavik.newbike.domain.model.PassSubscriptionInformation
import com.kakao.taxi.R

/**
 * The subscription actions of the subscription screen (layout bike_pass_subscription_state). Each
 * button runs the action last set for it; the cancel button hands over the promotion of the
 * subscription shown, null when it has none.
 */
class PassSubscriptionStateBinding private constructor(private val rootView: View) : ViewBinding {

    val btnRestartSubscription: View = checkNotNull(rootView.findViewById<View>(R.id.btn_restart_subscription))
    val btnImmediateRenew: View = checkNotNull(rootView.findViewById<View>(R.id.btn_immediate_renew))
    val btnPassChange: View = checkNotNull(rootView.findViewById<View>(R.id.btn_pass_change))
    val btnCancelReservation: View = checkNotNull(rootView.findViewById<View>(R.id.btn_cancel_reservation))
    val btnChangePayment: View = checkNotNull(rootView.findViewById<View>(R.id.btn_change_payment))
    val btnPassPolicy: View = checkNotNull(rootView.findViewById<View>(R.id.btn_pass_policy))
    val btnCancelSubscription: View = checkNotNull(rootView.findViewById<View>(R.id.btn_cancel_subscription))

    /** The promotion of the subscription shown; read when the cancel button is clicked. */
    var promotion: PassSubscriptionInformation.Promotion? = null

    override fun getRoot(): View = rootView

    fun setRestartSubscriptionClickAction(action: (() -> Unit)?) = btnRestartSubscription.onClick(action)

    fun setImmediateRenewClickAction(action: (() -> Unit)?) = btnImmediateRenew.onClick(action)

    fun setPassChangeClickAction(action: (() -> Unit)?) = btnPassChange.onClick(action)

    fun setCancelReservationClickAction(action: (() -> Unit)?) = btnCancelReservation.onClick(action)

    fun setChangePaymentClickAction(action: (() -> Unit)?) = btnChangePayment.onClick(action)

    fun setPassPolicyClickAction(action: (() -> Unit)?) = btnPassPolicy.onClick(action)

    fun setCancelSubscriptionClickAction(action: ((PassSubscriptionInformation.Promotion?) -> Unit)?) =
        btnCancelSubscription.onClick(action?.let { { it(promotion) } })

    private fun View.onClick(action: (() -> Unit)?) = setOnClickListener(action?.let { { _: View -> it() } })

    companion object {
        @JvmStatic
        fun bind(view: View): PassSubscriptionStateBinding = PassSubscriptionStateBinding(view)
    }
}
