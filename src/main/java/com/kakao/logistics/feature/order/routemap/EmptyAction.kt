package com.kakao.logistics.feature.order.routemap

/** 아무 동작도 하지 않는 콜백 */
internal object EmptyAction : Function0<Unit> {
    /**
     * A shared no-op for callers that need a callback but have nothing to run.
     */
    override fun invoke() = Unit
}
