/*
 * Turns a coupon banner state into a callback: onActive runs only when the state is
 * CouponBannerActive, and every other state is ignored.
 */
package com.brisavik.navi.vertical.composite.presentation.ui.poidetail

import com.brisavik.navi.vertical.composite.presentation.ui.poidetail.data.CompositePoiCouponBannerState

internal class BriteRioFilterHandler(
    private val onActive: () -> Unit,
) : (CompositePoiCouponBannerState) -> Unit {

    override fun invoke(it: CompositePoiCouponBannerState) {
        if (it is CompositePoiCouponBannerState.CouponBannerActive) {
            onActive()
        }
    }

}
