/*
 * Click handler that asks the dispatch view model for premium fare information, then closes the
 * customer-service dialog if one is present.
 */
package com.kakao.wheel.presentation.fragment

import android.view.View
import app.ui.util.dismissSafely

internal class PremiumFareInfoClick(private val fragment: PostDispatchFragment) : (View) -> Unit {
    override fun invoke(view: View) {
        fragment.dispatchViewModel.requestPremiumFareInfo()
        fragment.csDialog?.dismissSafely()
    }
}
