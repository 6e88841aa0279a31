/*
 * Re-enables editing on the origin or destination box, after awaiting the search-state transition
 * unless a pending search lets it skip that wait.
 */
package com.kakao.taxi.ui.home

import kotlinx.coroutines.CoroutineScope
import events.awaitTransitionToState
import com.kakao.taxi.R
internal class EditingStateToggle(private val fragment: SearchFragment) :
    suspend (CoroutineScope) -> Unit {
    override suspend operator fun invoke(scope: CoroutineScope) {
        // Read before suspending, so the box that was editing beforehand gets editing back; if
        // origin wasn't editing, destination does.
        val originActive = fragment.binding.origin.editing
        if (!fragment.hasPendingSearch) {
            fragment.binding.root.awaitTransitionToState(R.id.search)
        } else {
            fragment.hasPendingSearch = false
        }
        if (originActive) {
            fragment.binding.origin.editing = true
        } else {
            fragment.binding.destination.editing = true
        }
    }
}
