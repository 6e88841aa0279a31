package com.kakao.wheel.presentation.activity

/**
 * 아무 동작도 수행하지 않는 action.
 */
internal object EmptyAction : () -> Unit {

    /**
     * Invoking it does nothing and returns Unit.
     */
    override operator fun invoke() {
    }
}
