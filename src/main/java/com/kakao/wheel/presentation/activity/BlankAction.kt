package com.kakao.wheel.presentation.activity

/**
 * 아무 동작도 수행하지 않는 action.
 */
internal object BlankAction : () -> Unit {

    /**
     * Empty body; calling it changes no state.
     */
    override operator fun invoke() {
    }
}
