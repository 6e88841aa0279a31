package com.kakao.wheel.presentation.fragment

import androidx.compose.runtime.State
import androidx.compose.ui.geometry.Offset
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import app.wheel.call.CallViewModel3
import com.kakao.wheel.domain.model.api.PremiumProperty
import com.kakao.wheel.domain.model.api.ServiceType

/**
 * What the pieces of the other NewWheelCallFragment version read from its call view model.
 * The current estimation carries no covid event flag, so the event reads as off.
 */
internal val CallViewModel3.isPremiumCovidEventOn: LiveData<Boolean>
    get() = MutableLiveData(false)

/**
 * Shows the info dialog of a service type through the screen's view actions, as the built screen
 * handles them (name is the shown title; the dialogs take their own).
 */
internal fun CallViewModel3.showServiceTypeInfo(serviceType: ServiceType, name: String) {
    val biz = isBiz.value == true
    viewAction.value = when (serviceType) {
        ServiceType.STANDARD -> CallViewModel3.ViewAction.ShowStandardItemInfo(biz)
        ServiceType.ECONOMY -> CallViewModel3.ViewAction.ShowEconomyItemInfo(biz)
        ServiceType.PREMIUM -> CallViewModel3.ViewAction.ShowPremiumItemInfo(
            PremiumProperty(null, null, null, null),
            isPremiumCovidEventOn.value == true,
            biz
        )
    }
}

/** The tooltip of a service type, as the built screen shows it. */
internal fun NewWheelCallFragment.performShowRecommendedTooltip(tooltip: () -> Pair<Int, String>) {
    showServiceTip(tooltip)
}

/** Reads a remembered position state. */
internal fun NewWheelCallFragment.Companion.getDpValue(state: State<Offset>): Offset = state.value
