/*
 * Puts the notices list into the scene only if the given state's scene is Content2; otherwise no
 * update is made.
 */
package com.kakao.mdrt.presentation.home

import app.booking8.Notice2

internal class SceneListLambda(
    private val viewModel: HomeViewModel,
    private val notices: List<Notice2>,
) : Function1<HomeState, Unit> {
    override fun invoke(state: HomeState) {
        if (state.scene is HomeState2.Content2) {
            viewModel.updateState(SceneListSetLambda(state, notices))
        }
    }
}
