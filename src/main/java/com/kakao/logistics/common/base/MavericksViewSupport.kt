/*
 * Adds a deprecated extension for Mavericks views that watches one Async property of a view
 * model's state and passes a failure or a success value to the matching callback. When that
 * callback returns true, it applies propertyRemover through updateEvent.
 */
package com.kakao.logistics.common.base

import app.base.viewmodel.BaseViewModel
import com.airbnb.mvrx.Async
import com.airbnb.mvrx.MavericksState
import com.airbnb.mvrx.MavericksView
import kotlin.ReplaceWith
import kotlin.reflect.KProperty1

interface MavericksViewSupport : MavericksView {

    // region cuztom 확장 함수 - onEvent
    /**
     * 비동기 결과를 consumer/failConsumer로 넘기고, true를 반환하면 propertyRemover로 상태를 갱신하는 함수
     */
    @Deprecated(
        message = "onEvent 내부에서 발생한 reflection 이슈를 땜빵하기위해 유지중인 함수입니다. 삭제될 예정이니 더이상 사용하지 말아주세요.",
        ReplaceWith("onAsync와 viewModel에 state를 지우는 함수를 직접 구현해 사용해주세요.")
    )
    fun <State : MavericksState, Property> BaseViewModel<State>.onEvent(
        prop1: KProperty1<State, Async<Property>>,
        propertyRemover: (State) -> State,
        failConsumer: suspend (Throwable) -> Boolean = { false },
        consumer: suspend (Property) -> Boolean
    ) {
        // Only fail and success outcomes are handled here, so loading and uninitialized states
        // call neither callback. Because failConsumer defaults to false, failures leave the state
        // unchanged unless the caller supplies a handler that returns true.
        onAsync(
            asyncProp = prop1,
            onFail = {
                if (failConsumer(it)) updateEvent(propertyRemover)
            },
            onSuccess = {
                if (consumer(it)) updateEvent(propertyRemover)
            }
        )
    }
    // endregion
}
