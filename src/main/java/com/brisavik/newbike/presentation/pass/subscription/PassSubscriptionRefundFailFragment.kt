/*
 * Shows the refund-failure screen as a Compose view and wires its three callbacks. The
 * customer-center button starts another activity, while the close button and system back both
 * return to the subscription screen.
 */
package com.brisavik.newbike.presentation.pass.subscription

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.navigation.fragment.findNavController
import app.bike.res.IdResources
import app.renbeza.createRenbezaComposeView
import app.identity.IntentFactory
import app.pass.subscription.PassSubscriptionRefundFailView
import com.brisavik.newbike.presentation.base.BaseFragment

class PassSubscriptionRefundFailFragment : BaseFragment() {
    /**
     * There is no state to render here, so invalidate does nothing.
     */
    override fun invalidate() = Unit

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        createRenbezaComposeView {
            PassSubscriptionRefundFailView(
                onClickCustomerCenter = { openCustomerCenter() },
                onClickClose = { popBackToSubscription() },
                onPressBackButton = { popBackToSubscription() },
            )
        }

    fun popBackToSubscription() {
        // Passing false for inclusive pops every screen above the subscription fragment but keeps
        // that fragment itself, so it becomes the visible screen.
        findNavController().popBackStack(IdResources.passSubscriptionFragment, false)
    }

    fun openCustomerCenter() {
        startActivity(IntentFactory.customerCenter())
    }
}
