package com.kakao.mdrt.presentation.home

import app.booking8.Notice2

internal class SceneListSetLambda(
    private val state: HomeState,
    private val notices: List<Notice2>,
) : Function1<HomeState, HomeState> {
    /**
     * The scene is rebuilt from state2's content scene; any other scene in state2 is kept as is.
     */
    override fun invoke(state2: HomeState): HomeState = state2.copy(
        scene =
            (state2.scene as? HomeState2.Content2)?.copy(
                notices = notices,
            ) ?: state2.scene,
    )
}
