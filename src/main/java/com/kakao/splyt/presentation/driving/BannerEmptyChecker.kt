/*
 * Loads banners through the view model when the state's banner list is null or empty.
 */
package com.kakao.splyt.presentation.driving

class BannerEmptyChecker(private val viewModel: DrivingViewModel) {
    operator fun invoke(state: DrivingState) {
        if (state.bannerList().isNullOrEmpty()) {
            viewModel.loadBanners()
        }
    }
}
