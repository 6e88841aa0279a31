package com.kakao.parking.ui

import onsite.OnSiteViewModel

/**
 * Forwards the chosen on-site mode to the view model's info popup.
 */
internal class ShowOnSiteInfoPopupHandler internal constructor(
    private val viewModel: OnSiteViewModel
) : Function1<OnSiteViewModel.OnSiteMode, Unit> {
    override fun invoke(it: OnSiteViewModel.OnSiteMode): Unit = viewModel.showOnSiteInfoPopup(it)
}
