package com.kakao.navi.presentation.screen.main

/** A no-op Function0. */
internal object NoOpFunction0 : Function0<Unit> {

    /**
     * Does nothing and returns Unit; one shared instance because it is an object.
     */
    override fun invoke() {}
}
