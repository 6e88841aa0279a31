package com.kakao.taxi.ui.home

import kotlinx.coroutines.CoroutineScope
import motion.TransitionAwaiter
import app.place.search.LayoutIds
internal class TransitionEditingCoroutine(
    private val fragment: SearchFragment
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        // This is read before any suspension, so the edited box is chosen from the state at
        // launch.
        val hasOriginEdit = fragment.binding.origin.editing
        // If initialized is set, the wait is skipped once and the flag is cleared. Otherwise the
        // coroutine waits for the search layout state.
        if (!fragment.initialized) {
            TransitionAwaiter.awaitTransitionToState(fragment.binding.root, LayoutIds.search)
        } else {
            fragment.initialized = false
        }

        // 출발 혹은 도착지 선택된 입력 상태로 전환하기.
        if (hasOriginEdit) {
            fragment.binding.origin.editing = true
        } else {
            // Destination is the fallback when origin was not being edited.
            fragment.binding.destination.editing = true
        }
    }
}
