/*
 * Puts the search screen into editing: waits for the root's transition to the search state unless
 * a search is pending, then sets origin or destination editing.
 */
package com.kakao.taxi.ui.home

import kotlinx.coroutines.CoroutineScope
import events.awaitTransitionToState
import com.kakao.taxi.R
internal class TransitionEditingCoroutine(
    private val fragment: SearchFragment
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        // Captured before the await, so changes during the transition don't affect which box is
        // chosen.
        val hasOriginEdit = fragment.binding.origin.editing
        if (!fragment.hasPendingSearch) {
            fragment.binding.root.awaitTransitionToState(R.id.search)
        } else {
            // A pending search skips the wait and is consumed here, so the next run waits again.
            fragment.hasPendingSearch = false
        }

        // 출발 혹은 도착지 선택된 입력 상태로 전환하기.
        if (hasOriginEdit) {
            fragment.binding.origin.editing = true
        } else {
            fragment.binding.destination.editing = true
        }
    }
}
