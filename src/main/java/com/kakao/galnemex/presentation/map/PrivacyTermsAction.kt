package com.kakao.galnemex.presentation.map

import com.kakao.galnemex.vertical.GalnemexUrls
import resources.StringResources
import navigation.ExternalIntents
import navigation.WebviewBackType

internal class PrivacyTermsAction(
    private val fragment: MapFragment,
) : () -> Unit {

    /**
     * Opens the privacy terms URL in a webview titled with the localized terms name, using the
     * back-button back type.
     */
    override operator fun invoke() {
        fragment.startActivity(
            ExternalIntents.userawareWebview(
                fragment.requireContext(),
                fragment.getString(StringResources.galnemex_booking_terms_privacy_terms),
                WebviewBackType.BACK_BUTTON,
                GalnemexUrls.PRIVACY_TERMS_URL
            )
        )
    }

}
