package com.kakao.mdrt.presentation.home

import app.booking8.CardCount

internal class SceneSetLambda(
    private val state: HomeState,
    private val cardCount: CardCount,
) : Function1<HomeState, HomeState> {
    /**
     * Takes the scene from state2, not the captured state, so scene changes made after capture are
     * kept.
     */
    override fun invoke(state2: HomeState): HomeState = state2.copy(
        scene =
            (state2.scene as? HomeState2.Content2)?.copy(
                cardCount = cardCount,
            ) ?: state2.scene,
    )
}
