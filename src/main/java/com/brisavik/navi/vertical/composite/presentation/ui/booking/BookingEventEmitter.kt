/*
 * Each time it is invoked, emits the side effect fixed at construction into the view model's
 * mutableActionEvent, and may suspend inside emit.
 */
package com.brisavik.navi.vertical.composite.presentation.ui.booking

import kotlinx.coroutines.CoroutineScope
import parking.ui.effect.SideEffect

class BookingEventEmitter(
    private val viewModel: BookingViewModel,
    private val effect: SideEffect,
) :
    suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        viewModel.mutableActionEvent.emit(effect)
    }
}
