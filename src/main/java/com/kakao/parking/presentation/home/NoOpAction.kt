package com.kakao.parking.presentation.home

import kotlin.Unit

/**
 * 아무 작업도 하지 않는 기능
 */
internal object NoOpAction : () -> Unit {
    /**
     * Used where a () -> Unit is required but nothing should happen.
     */
    override fun invoke() {}
}
