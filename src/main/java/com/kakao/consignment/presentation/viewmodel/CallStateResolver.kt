/*
 * Suspend function object that picks one side effect when invoked: Dismiss if the dismiss flag is
 * set, otherwise ShowCancelActivity carrying the state's call.
 */
package com.kakao.consignment.presentation.viewmodel

internal class CallStateResolver(
    private val dismiss: Boolean,
    private val state: PostDispatchState,
) : suspend () -> PostDispatchViewModel.SideEffect {
    override suspend fun invoke(): PostDispatchViewModel.SideEffect {
        if (dismiss) {
            return PostDispatchViewModel.SideEffect.Dismiss
        } else {
            return PostDispatchViewModel.SideEffect.ShowCancelActivity(state.call)
        }
    }
}
