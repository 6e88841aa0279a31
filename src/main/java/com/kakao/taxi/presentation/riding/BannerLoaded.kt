/*
 * Forwards each loaded promotion banner to the view model by setting it as loadBannerCommand's
 * value.
 */
package com.kakao.taxi.presentation.riding

import app.home.promotion.Promotion

internal class BannerLoaded(
    private val viewModel: RidingViewModel,
) : (Promotion) -> Unit {
    override fun invoke(banner: Promotion) = run {
        viewModel.loadBannerCommand.value = banner
    }
}
