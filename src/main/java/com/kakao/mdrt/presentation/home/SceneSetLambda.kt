package com.kakao.mdrt.presentation.home

import app.booking8.CardCount

internal class SceneSetLambda(
    private val state: HomeState,
    private val cardCount: CardCount,
) : Function1<HomeState, HomeState> {
    /**
     * Takes the scene from the captured state, not state2, so scene changes made after capture are
     * replaced.
     */
    override fun invoke(state2: HomeState): HomeState = state2.copy(
        scene =
            (state.scene as HomeState2.Content2).copy(
                cardCount = cardCount,
            ),
    )
}
