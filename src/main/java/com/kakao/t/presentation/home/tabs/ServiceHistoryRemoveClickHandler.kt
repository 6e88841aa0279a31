/*
 * Forwards the remove tap on a service history item to the fragment's removeServiceHistoryItem.
 */
package com.kakao.t.presentation.home.tabs

import app.servicehistory.ServiceHistory

internal class ServiceHistoryRemoveClickHandler(private val fragment: HomeTabMainFragment) :
    Function1<ServiceHistory, Unit> {
    override fun invoke(item: ServiceHistory) {
        fragment.removeServiceHistoryItem(item)
    }

}
