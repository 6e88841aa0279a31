/*
 * Keeps the call shown on the forced-end screen and turns the user's confirm or report action into
 * a home-navigation signal or a service inquiry, logging an analytics event for each.
 */
package com.kakao.consignment.presentation.viewmodel

import androidx.lifecycle.MutableLiveData
import analytics2.AnalyticsEvent.TiaraEvent
import com.kakao.consignment.domain.model.api.ConsignCall
import app.api6.AppNavigator
import app.consignment.analytics.addNewTiaraEvent

class ForcedEndViewModel(
    navigationApi: AppNavigator
) : BaseViewModel() {

    private val navigationApi = navigationApi

    val removeAndGoConsignHome = MutableLiveData<String>()

    var call: ConsignCall? = null

    fun init(call: ConsignCall) {
        this.call = call
    }

    fun close() {
        // Without a call set through init, close returns before posting anything or logging;
        // otherwise observers receive the call id.
        removeAndGoConsignHome.value = call?.id ?: return
        addNewTiaraEvent(TiaraEvent("탁송_운행강제종료_확인"))
    }

    fun report() {
        navigationApi.serviceInquiry()
        addNewTiaraEvent(TiaraEvent("탁송_운행강제종료_신고하기"))
    }

}
