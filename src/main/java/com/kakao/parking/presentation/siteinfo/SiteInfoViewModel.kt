package com.kakao.parking.presentation.siteinfo

import androidx.lifecycle.ViewModel

/**
 * The view model of the older plugin's on-site information (the on-site guide and its popups),
 * which its activities get from Koin through the view-model lambdas in com.kakao.parking.ui.
 */
class SiteInfoViewModel : ViewModel()
