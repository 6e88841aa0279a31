/*
 * Builds the NavDirections for each navigation action that leaves the settings screen. Actions
 * with one string argument go through the private ActionWithArgument, and the rest go through
 * ActionOnlyNavDirections. The class is never instantiated, so every entry point is in the
 * companion.
 */
package com.kakao.t.presentation.home.info

import android.os.Bundle
import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.NavDirections
import com.kakao.taxi.R

/**
 * Directions of the actions leaving the settings (info) destination. Actions with arguments carry
 * them in their bundle under the argument name.
 */
class SettingsDirections private constructor() {

    /**
     * Being a data class, two directions with the same action id, name and value compare equal.
     */
    private data class ActionWithArgument(
        override val actionId: Int,
        private val name: String,
        private val value: String?
    ) : NavDirections {
        /**
         * A fresh Bundle is built on each read. A null value is still put, so the key is present
         * and maps to null.
         */
        override val arguments: Bundle
            get() = Bundle().apply { putString(name, value) }
    }

    companion object {
        /**
         * showMyInfo and showTPoint both use the argument name action. For example,
         * showMyInfo(null) gives a bundle in which action maps to null.
         */
        fun showMyInfo(action: String?): NavDirections = ActionWithArgument(R.id.showMyInfo, "action", action)

        fun showTPoint(action: String?): NavDirections = ActionWithArgument(R.id.showTPoint, "action", action)

        fun showCoupons(code: String?): NavDirections = ActionWithArgument(R.id.showCoupons, "code", code)

        fun showLoyalty(path: String?): NavDirections = ActionWithArgument(R.id.showLoyalty, "path", path)

        /**
         * The only action here whose argument cannot be null.
         */
        fun showVehicles(entryPoint: String): NavDirections =
            ActionWithArgument(R.id.showVehicles, "entryPoint", entryPoint)

        /**
         * From here on, the actions carry no arguments and only their action id.
         */
        fun showCompanyInfo(): NavDirections = ActionOnlyNavDirections(R.id.showCompanyInfo)

        fun showCompanyRegistInfo(): NavDirections = ActionOnlyNavDirections(R.id.showCompanyRegistInfo)

        fun showVersion(): NavDirections = ActionOnlyNavDirections(R.id.showVersion)

        fun showHistory(): NavDirections = ActionOnlyNavDirections(R.id.showHistory)

        fun showPaymentMethods(): NavDirections = ActionOnlyNavDirections(R.id.showPaymentMethods)

        fun showFavoritePlaces(): NavDirections = ActionOnlyNavDirections(R.id.showFavoritePlaces)

        fun showLanguageSettings(): NavDirections = ActionOnlyNavDirections(R.id.showLanguageSettings)

        fun showEventSettings(): NavDirections = ActionOnlyNavDirections(R.id.showEventSettings)

        fun showNotices(): NavDirections = ActionOnlyNavDirections(R.id.showNotices)

        fun showTerms(): NavDirections = ActionOnlyNavDirections(R.id.showTerms)

        fun showFaq(): NavDirections = ActionOnlyNavDirections(R.id.showFaq)
    }
}
