package com.kakao.consignment.presentation.viewmodel

import androidx.annotation.StringRes
import com.kakao.consignment.vertical.ConsignPlugin
import com.airbnb.mvrx.MavericksViewModel
import com.airbnb.mvrx.MavericksState

abstract class BaseStateViewModel<State : MavericksState>(initialState: State) :
    MavericksViewModel<State>(initialState) {

    /**
     * Resolves through the plugin's application context, so it works without a view.
     */
    fun getString(@StringRes resId: Int): String =
        ConsignPlugin.applicationContext.getString(resId)

    /**
     * onEvent 내부에서 발생한 reflection 이슈를 땜빵하기위해 구현된 함수입니다. 더이상 사용하지 말아주세요.
     *
     * onAsync와 viewModel에 state를 지우는 함수를 직접 구현해 사용해주세요.
     */
    @Deprecated(
        "onEvent 내부에서 발생한 reflection 이슈를 땜빵하기위해 구현된 함수입니다. 더이상 사용하지 말아주세요.",
        ReplaceWith("onAsync와 viewModel에 state를 지우는 함수를 직접 구현해 사용해주세요.")
    )
    /**
     * Replaces the whole state through setState. It is deprecated, so new code should not call it.
     */
    fun updateEvent(reducer: State.() -> State) = setState(reducer)
}
