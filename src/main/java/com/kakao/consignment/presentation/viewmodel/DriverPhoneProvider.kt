/*
 * Suspend function object that wraps the given driver's phone number in a ShowHideUserNumberDialog
 * side effect each time it is invoked.
 */
package com.kakao.consignment.presentation.viewmodel

import com.kakao.consignment.domain.model.api.CallInfo

internal class DriverPhoneProvider(
    private val driver: CallInfo.Driver,
) : suspend () -> PostDispatchViewModel.SideEffect.ShowHideUserNumberDialog {
    override suspend fun invoke(): PostDispatchViewModel.SideEffect.ShowHideUserNumberDialog =
        PostDispatchViewModel.SideEffect.ShowHideUserNumberDialog(driver.phoneNumber)
}
