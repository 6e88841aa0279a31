/*
 * Zero-argument callback that, when invoked, passes the captured success state's coupon banner
 * info, whatever its variant, to onInfo.
 */
package com.brisavik.navi.vertical.composite.presentation.ui.poidetail

import com.brisavik.navi.vertical.composite.presentation.ui.poidetail.data.CompositePoiCouponBannerState

internal class CouponBannerInfoCallback(
    private val onInfo: (CompositePoiCouponBannerState) -> Unit,
    private val success: PoiDetailState.Success,
) : Function0<Unit> {
    override fun invoke() {
        onInfo(success.couponBannerInfo)
    }
}
