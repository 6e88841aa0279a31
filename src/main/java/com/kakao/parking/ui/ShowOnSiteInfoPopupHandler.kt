/*
 * Adapts the view model into a (Mode) -> Unit handler that forwards each Mode to
 * showOnSiteInfoPopup.
 */
package com.kakao.parking.ui

import com.kakao.parking.presentation.siteinfo.SiteInfoViewModel as OnSiteViewModel

internal class ShowOnSiteInfoPopupHandler internal constructor(
    private val viewModel: OnSiteViewModel
) : Function1<OnSiteViewModel.Mode, Unit> {
    override fun invoke(it: OnSiteViewModel.Mode): Unit = viewModel.showOnSiteInfoPopup(it)
}
