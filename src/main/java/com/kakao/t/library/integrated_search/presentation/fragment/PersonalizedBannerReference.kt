/*
 * Function object that forwards a clicked banner, typed here as PersonalizedBanner, to the
 * fragment's onPersonalizedBannerClicked.
 */
package com.kakao.t.library.integrated_search.presentation.fragment

import model.WeatherBanner as PersonalizedBanner

internal class PersonalizedBannerReference(private val receiver: BelveRoResultFragment) :
    (PersonalizedBanner) -> Unit {
    override fun invoke(banner: PersonalizedBanner) {
        receiver.onPersonalizedBannerClicked(banner)
    }
}
