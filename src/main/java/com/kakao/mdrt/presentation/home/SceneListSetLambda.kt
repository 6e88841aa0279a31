package com.kakao.mdrt.presentation.home

import app.booking8.Notice2

internal class SceneListSetLambda(
    private val state: HomeState,
    private val notices: List<Notice2>,
) : Function1<HomeState, HomeState> {
    /**
     * The scene is rebuilt from the captured state, so state2's scene is replaced.
     */
    override fun invoke(state2: HomeState): HomeState = state2.copy(
        scene =
            (state.scene as HomeState2.Content2).copy(
                notices = notices,
            ),
    )
}
