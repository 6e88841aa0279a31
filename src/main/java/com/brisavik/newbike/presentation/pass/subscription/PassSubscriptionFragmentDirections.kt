package com.brisavik.newbike.presentation.pass.subscription

import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.NavDirections
import app.bike.res.IdResources

class PassSubscriptionFragmentDirections {
    companion object {
        /**
         * Navigation action from the subscription screen to the refund-fail screen, carrying no
         * arguments.
         */
        fun actionPassSubscriptionFragmentToPassSubscriptionRefundFailFragment(): NavDirections =
            ActionOnlyNavDirections(IdResources.action_passSubscriptionFragment_to_passSubscriptionRefundFailFragment)
    }
}
