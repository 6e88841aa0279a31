/*
 * Observer that forwards every mode it receives to the view model's showOnSiteInfoPopup, so each
 * emitted mode reaches the popup logic.
 */
package com.kakao.parking.ui

import androidx.lifecycle.Observer
import com.kakao.parking.presentation.siteinfo.SiteInfoViewModel

internal class SiteInfoModeObserver(private val viewModel: SiteInfoViewModel) : Observer<SiteInfoViewModel.Mode> {
    override fun onChanged(mode: SiteInfoViewModel.Mode) {
        viewModel.showOnSiteInfoPopup(mode)
    }
}
