/*
 * Builds argument-free navigation actions out of the pass purchase detail screen. Each wraps one
 * generated id from IdResources, and the navigation graph decides where that id leads.
 */
package com.brisavik.newbike.presentation.pass.purchase

import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.NavDirections
import app.bike.res.IdResources

class PurchasePassDetailFragmentDirections {
    companion object {

        fun actionPurchasePassDetailFragmentToPassRefundFailFragment(): NavDirections =
            ActionOnlyNavDirections(IdResources.action_purchasePassDetailFragment_to_passRefundFailFragment)

        /**
         * The screen reached here can itself navigate on to the trip refund failure screen through
         * CompleteWithRefundableFragmentDirections.
         */
        fun actionPurchasePassDetailFragmentToCompleteWithRefundableFragment(): NavDirections =
            ActionOnlyNavDirections(IdResources.action_purchasePassDetailFragment_to_completeWithRefundableFragment)

        fun actionPurchasePassDetailFragmentToPassSubscriptionFragment(): NavDirections =
            ActionOnlyNavDirections(IdResources.action_purchasePassDetailFragment_to_passSubscriptionFragment)
    }
}
