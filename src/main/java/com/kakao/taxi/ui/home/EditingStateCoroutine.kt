/*
 * Waits until the fragment's root layout reaches the search state, then sets the origin box back
 * to editing if it was editing beforehand.
 */
package com.kakao.taxi.ui.home

import app.resources3.ViewIds
import events.awaitTransitionToState

private suspend fun EditingStateCoroutine(fragment: EditFragment) {
    val prevEditing = fragment.binding.origin.editing

    fragment.binding.root.awaitTransitionToState(ViewIds.search)

    // Only a true flag is reapplied; a false one is left unchanged.
    if (prevEditing) {
        fragment.binding.origin.editing = true
    }
}
