/*
 * Adapts the fragment's banner-click handling to a plain function type, passing each clicked
 * AffordanceBanner straight to onAffordanceBannerClick.
 */
package com.kakao.t.presentation.home.tabs

import com.kakao.t.library.pluginimpls.data.model.remote.AffordanceBanner

internal class AffordanceBannerClickHandler(private val fragment: HomeTabMyCarFragment) : (AffordanceBanner) -> Unit {
    override fun invoke(item: AffordanceBanner) {
        val __fragment = fragment
        __fragment.onAffordanceBannerClick(item)
    }
}
