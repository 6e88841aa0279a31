package com.kakao.wheel.presentation.activity

/**
 * 아무 동작도 수행하지 않는 action.
 */
internal object NoOpAction : () -> Unit {

    /**
     * Empty body: invoking it has no side effects.
     */
    override operator fun invoke() {
    }
}
