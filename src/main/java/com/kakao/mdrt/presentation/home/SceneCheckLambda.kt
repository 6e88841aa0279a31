/*
 * Applies a CardCount to the scene only when the given state's scene is Content2; otherwise no
 * update is made.
 */
package com.kakao.mdrt.presentation.home

import app.booking8.CardCount

internal class SceneCheckLambda(
    private val viewModel: HomeViewModel,
    private val cardCount: CardCount,
) : Function1<HomeState, Unit> {
    override fun invoke(state: HomeState) {
        if (state.scene is HomeState2.Content2) {
            viewModel.updateState(SceneSetLambda(state, cardCount))
        }
    }
}
