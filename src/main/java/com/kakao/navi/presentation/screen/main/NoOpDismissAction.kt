package com.kakao.navi.presentation.screen.main

/** A no-op action. */
internal object NoOpDismissAction : Function0<Unit> {

    /**
     * Does nothing; behaves the same as NoOpFunction0.
     */
    override fun invoke() {}
}
