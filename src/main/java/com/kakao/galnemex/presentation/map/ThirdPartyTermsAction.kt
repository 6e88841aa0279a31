package com.kakao.galnemex.presentation.map

import com.kakao.galnemex.vertical.GalnemexUrls
import resources.StringResources
import navigation.ExternalIntents
import navigation.WebviewBackType

internal class ThirdPartyTermsAction(
    private val fragment: MapFragment,
) : () -> Unit {

    /**
     * Opens the third-party terms URL in a webview titled with the localized terms name, using the
     * back-button back type.
     */
    override operator fun invoke() {
        fragment.startActivity(
            ExternalIntents.userawareWebview(
                fragment.requireContext(),
                fragment.getString(StringResources.galnemex_booking_terms_third_party_terms),
                WebviewBackType.BACK_BUTTON,
                GalnemexUrls.THIRD_PARTY_TERMS_URL
            )
        )
    }
}
