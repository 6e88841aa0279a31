/*
 * Builds the NavDirections for the two navigation actions that leave the pass subscription screen.
 * The refund-fail action has no arguments. The payment-setup action uses a private data class that
 * packs its five values into a Bundle under fixed keys.
 */
package com.brisavik.newbike.presentation.pass.subscription

import androidx.navigation.ActionOnlyNavDirections
import android.os.Bundle
import androidx.navigation.NavDirections
import app.bike.res.IdResources
import com.kakao.taxi.R

class PassSubscriptionFragmentDirections {
    companion object {
        /**
         * Carries only the action id, so the navigation arguments Bundle it supplies is empty.
         */
        fun actionPassSubscriptionFragmentToPassSubscriptionRefundFailFragment(): NavDirections =
            ActionOnlyNavDirections(IdResources.action_passSubscriptionFragment_to_passSubscriptionRefundFailFragment)

        /**
         * Navigation action from the subscription screen to its payment setup, carrying the setup
         * mode, the pass pattern and the referrer of the subscription screen.
         */
        fun actionPassSubscriptionFragmentToPassSubscriptionPaymentSetupFragment(
            isRegistrationOnly: Boolean,
            patternIndex: Int,
            referrerAppScheme: String?,
            referrerVertical: String?,
            referrerUniqueId: String?,
        ): NavDirections = ActionPassSubscriptionFragmentToPassSubscriptionPaymentSetupFragment(
            isRegistrationOnly, patternIndex, referrerAppScheme, referrerVertical, referrerUniqueId
        )
    }

    /**
     * As a data class, two instances holding the same five values compare equal. It stays private,
     * so callers only get it as NavDirections from the companion factory.
     */
    private data class ActionPassSubscriptionFragmentToPassSubscriptionPaymentSetupFragment(
        val isRegistrationOnly: Boolean,
        val patternIndex: Int,
        val referrerAppScheme: String?,
        val referrerVertical: String?,
        val referrerUniqueId: String?,
    ) : NavDirections {
        /**
         * This id comes from R.id, while the refund-fail action takes its id from IdResources.
         */
        override val actionId: Int = R.id.action_passSubscriptionFragment_to_passSubscriptionPaymentSetupFragment

        /**
         * This is a getter, so every read builds a new Bundle. Null referrer strings are stored as
         * null entries under their keys and are not left out.
         */
        override val arguments: Bundle
            get() = Bundle().apply {
                putBoolean("isRegistrationOnly", isRegistrationOnly)
                putInt("patternIndex", patternIndex)
                putString("referrerAppScheme", referrerAppScheme)
                putString("referrerVertical", referrerVertical)
                putString("referrerUniqueId", referrerUniqueId)
            }
    }
}
