/*
 * Forwards each Mode the observed LiveData delivers back into the same view model's
 * showOnSiteInfoPopup.
 */
package com.kakao.parking.ui

import androidx.lifecycle.Observer
import com.kakao.parking.presentation.siteinfo.SiteInfoViewModel

class OnSiteInfoObserver(private val viewModel: SiteInfoViewModel) : Observer<SiteInfoViewModel.Mode> {
	override fun onChanged(mode: SiteInfoViewModel.Mode) =
		viewModel.showOnSiteInfoPopup(mode)
}
