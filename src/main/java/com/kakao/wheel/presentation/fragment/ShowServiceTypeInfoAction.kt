/*
 * No-argument action that asks the fragment's call view model to show information for one service
 * type, given its type and name.
 */
package com.kakao.wheel.presentation.fragment

import app.wheel.call.ServiceTypeViewData

internal class ShowServiceTypeInfoAction(
    private val fragment: NewWheelCallFragment,
    private val item: ServiceTypeViewData,
) : Function0<Unit> {
    override fun invoke() {
        fragment.callViewModel.showServiceTypeInfo(
            serviceType = item.serviceType,
            name = item.name,
        )
    }
}
