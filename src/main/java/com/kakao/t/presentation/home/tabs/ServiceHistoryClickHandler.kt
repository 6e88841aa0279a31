/*
 * Forwards a tapped service history item, unchanged, to the fragment's openServiceHistoryDetail.
 */
package com.kakao.t.presentation.home.tabs

import app.servicehistory.ServiceHistory

internal class ServiceHistoryClickHandler(private val fragment: HomeTabMainFragment) :
    Function1<ServiceHistory, Unit> {
    override fun invoke(item: ServiceHistory) {
        fragment.openServiceHistoryDetail(item)
    }
}
