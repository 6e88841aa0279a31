package com.kakao.taxi.presentation.riding

import dispatch.DispatchCandidate

/**
 * Forwards each loaded dispatch candidate to loadBannerCommand.
 */
internal class BannerLoaded(
    private val viewModel: RidingViewModel,
) : (DispatchCandidate) -> Unit {
    override fun invoke(banner: DispatchCandidate) = run {
        viewModel.loadBannerCommand.value = banner
    }
}
