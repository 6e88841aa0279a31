/*
 * Builds the directions for the loyalty badge screen, putting an optional id in the argument
 * bundle. Callers see only NavDirections; the data class behind it stays private.
 */
package com.kakao.t.presentation.home.info.loyalty

import android.os.Bundle
import androidx.navigation.NavDirections
import app.res2.ViewIds

class LoyaltyBadgeNavigation {
    companion object {
        fun actionLoyaltyBadgeFragment(id: String? = null): NavDirections =
            ActionLoyaltyBadgeFragment(id)
    }

    private data class ActionLoyaltyBadgeFragment(
        val id: String? = null
    ) : NavDirections {

        override val actionId: Int = ViewIds.action_loyalty_badge_fragment

        @Suppress("CascadingCallWrapping")
        override val arguments: Bundle
            get() = Bundle().apply {
                // A null id still stores the "id" key, with a null value.
                putString("id", id)
            }
    }
}
