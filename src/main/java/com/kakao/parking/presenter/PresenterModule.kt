package com.kakao.parking.presenter

import com.kakao.parking.presentation.siteinfo.SiteInfoViewModel
import com.kakao.parking.ui.HistoryDetailActivity
import com.kakao.parking.ui.PickReceiptActivity
import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.dsl.module

/**
 * The presenters of the older parking receipt screens, one per screen: each lives in its
 * activity's Koin scope and goes when the activity closes it. Also the on-site info view model the
 * on-site plus guides get from Koin.
 */
val parkingPresenterModule = module {
    scope<PickReceiptActivity> { scoped { PickPresenter() } }
    scope<HistoryDetailActivity> { scoped { HistoryDetailPresenter() } }
    viewModel { SiteInfoViewModel() }
}
