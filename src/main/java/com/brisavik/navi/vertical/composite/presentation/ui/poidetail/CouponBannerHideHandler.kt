/*
 * Wraps the view model's hideCouponBanner as a plain () -> Unit callback.
 */
package com.brisavik.navi.vertical.composite.presentation.ui.poidetail

internal class CouponBannerHideHandler(
    private val viewModel: PoiDetailViewModel,
) : () -> Unit {

    override fun invoke() {
        viewModel.hideCouponBanner()
    }

}
