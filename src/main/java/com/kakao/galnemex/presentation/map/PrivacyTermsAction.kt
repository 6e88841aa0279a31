/*
 * Starts the activity built by IntentFactory.userawareWebview for the privacy terms, passing the
 * privacy terms title string, PRIVACY_TERMS_URL and DismissAction.BACK_BUTTON.
 */
package com.kakao.galnemex.presentation.map

import app.core.PRIVACY_TERMS_URL
import app.resources4.StringIds
import app.identity.DismissAction
import app.identity.IntentFactory

internal class PrivacyTermsAction(
    private val fragment: MapFragment,
) : () -> Unit {

    override operator fun invoke() {
        fragment.startActivity(
            IntentFactory.userawareWebview(
                fragment.requireContext(),
                fragment.getString(StringIds.galnemex_booking_terms_privacy_terms),
                DismissAction.BACK_BUTTON,
                PRIVACY_TERMS_URL
            )
        )
    }

}
