package com.kakao.taxi.ui.home

import app.resources3.ViewIds
import motion.MotionTransitions

private suspend fun EditingStateCoroutine(fragment: EditFragment) {
    val prevEditing = fragment.binding.origin.editing

    MotionTransitions.awaitTransitionToState(fragment.binding.root, ViewIds.search)

    // Editing is switched back on only if it was on before the transition.
    if (prevEditing) {
        fragment.binding.origin.editing = true
    }
}
