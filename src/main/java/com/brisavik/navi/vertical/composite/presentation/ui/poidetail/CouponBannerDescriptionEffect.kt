/*
 * Suspending effect that copies the active coupon banner's message into a mutable description
 * state.
 */
package com.brisavik.navi.vertical.composite.presentation.ui.poidetail

import androidx.compose.runtime.MutableState
import com.brisavik.navi.vertical.composite.presentation.ui.poidetail.data.CompositePoiCouponBannerState
import kotlinx.coroutines.CoroutineScope

internal class CouponBannerDescriptionEffect(
    private val success: PoiDetailState.Success,
    private val desc: MutableState<String>,
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        val bannerState = success.couponBannerInfo
        // Any other banner state leaves desc as it was, so an earlier message stays until an
        // active banner replaces it.
        if (bannerState is CompositePoiCouponBannerState.CouponBannerActive) {
            desc.value = bannerState.message
        }
        return Unit
    }
}
