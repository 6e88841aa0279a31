/*
 * Provides directions for the loyalty screens. The theme and grade actions carry no arguments and
 * use ActionOnlyNavDirections. The badge action puts an optional id in its bundle through a
 * private data class, with the same action id and key as LoyaltyBadgeNavigation.
 */
package com.kakao.t.presentation.home.info.loyalty

import android.os.Bundle
import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.NavDirections
import app.res2.ViewIds

class LoyaltyNavigation {
    companion object {
        fun actionLoyaltyThemeFragment(): NavDirections =
            ActionOnlyNavDirections(ViewIds.action_loyalty_theme_fragment)

        fun actionLoyaltyGradeFragment(): NavDirections =
            ActionOnlyNavDirections(ViewIds.action_loyalty_grade_fragment)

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
                // A null id still stores the "id" key.
                putString("id", id)
            }
    }
}
