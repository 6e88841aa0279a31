/*
 * The class only groups factories; its constructor is private. Destinations without an argument
 * use ActionOnlyNavDirections, and the three that carry a value wrap it in ActionWithArgument
 * under that argument's name.
 */
package com.kakao.t.presentation.view.activity.home

import android.os.Bundle
import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.NavDirections
import com.kakao.taxi.R

/**
 * Directions of the actions leaving the info tab (SettingsFragment) of the older home. Actions
 * with an argument carry it in their bundle under the argument name.
 */
class SettingsNavDirections private constructor() {

    /**
     * Being a data class, two directions are equal when the action id, the name and the value all
     * match.
     */
    private data class ActionWithArgument(
        override val actionId: Int,
        private val name: String,
        private val value: String?
    ) : NavDirections {
        /**
         * Built anew on each read; a null value is still stored under its key.
         */
        override val arguments: Bundle
            get() = Bundle().apply { putString(name, value) }
    }

    companion object {
        fun showMyInfo(): NavDirections = ActionOnlyNavDirections(R.id.showMyInfo)

        fun showHistory(): NavDirections = ActionOnlyNavDirections(R.id.showHistory)

        /**
         * Takes a non-null entry point, unlike showTPoint and showCoupons, which accept null.
         */
        fun showVehicles(entryPoint: String): NavDirections =
            ActionWithArgument(R.id.showVehicles, "entryPoint", entryPoint)

        fun showNotices(): NavDirections = ActionOnlyNavDirections(R.id.showNotices)

        fun showEventSettings(): NavDirections = ActionOnlyNavDirections(R.id.showEventSettings)

        fun showPaymentMethods(): NavDirections = ActionOnlyNavDirections(R.id.showPaymentMethods)

        fun showPointManagement(): NavDirections = ActionOnlyNavDirections(R.id.showPointManagement)

        /**
         * A null action still reaches the destination, as an argument whose value is null.
         */
        fun showTPoint(action: String?): NavDirections = ActionWithArgument(R.id.showTPoint, "action", action)

        fun showCoupons(code: String?): NavDirections = ActionWithArgument(R.id.showCoupons, "code", code)

        fun showFavoritePlaces(): NavDirections = ActionOnlyNavDirections(R.id.showFavoritePlaces)

        fun showKakaoMiniSettings(): NavDirections = ActionOnlyNavDirections(R.id.showKakaoMiniSettings)

        fun showLanguageSettings(): NavDirections = ActionOnlyNavDirections(R.id.showLanguageSettings)

        fun showCustomerCenter(): NavDirections = ActionOnlyNavDirections(R.id.showCustomerCenter)

        fun showTerms(): NavDirections = ActionOnlyNavDirections(R.id.showTerms)

        fun showVersion(): NavDirections = ActionOnlyNavDirections(R.id.showVersion)

        fun showCompanyInfo(): NavDirections = ActionOnlyNavDirections(R.id.showCompanyInfo)

        fun showCompanyRegistInfo(): NavDirections = ActionOnlyNavDirections(R.id.showCompanyRegistInfo)
    }
}
