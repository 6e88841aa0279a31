/*
 * Supplies the single navigation action from the refundable-completion screen to the trip refund
 * failure screen.
 */
package com.brisavik.newbike.presentation.pass.purchase

import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.NavDirections
import app.bike.res.IdResources

class CompleteWithRefundableFragmentDirections {
    companion object {

        /**
         * The action carries no arguments, only the destination id.
         */
        fun actionCompleteWithRefundableFragmentToTripRefundFailFragment(): NavDirections =
            ActionOnlyNavDirections(IdResources.action_completeWithRefundableFragment_to_tripRefundFailFragment)
    }
}
