package app.base.viewmodel

import com.airbnb.mvrx.MavericksState
import com.airbnb.mvrx.MavericksViewModel
import app.mavericks3.MavericksStateLogger

/**
 * Mavericks 뷰모델의 공통 기반 클래스입니다.
 * 생성 시 상태 변화를 로깅하도록 등록합니다.
 * */
abstract class BaseViewModel<State : MavericksState>(initState: State) : MavericksViewModel<State>(initState) {

    /**
     * Logging is registered at construction, so it receives the initial state as well as every
     * later emission of stateFlow.
     */
    init {
        MavericksStateLogger().logMavericksState(
            viewModelScope, this::class.simpleName, initState,
            stateFlow
        )
    }

    /**
     * Mavericks 라이브러리에서 상태를 업데이트할 때 사용하는 함수입니다.
     *  */
    @Deprecated(
        "onEvent 내부에서 발생한 reflection 이슈를 땜빵하기위해 구현된 함수입니다. " +
                "더이상 사용하지 말아주세요.",
        replaceWith = ReplaceWith("onAsync와 viewModel에 state를 지우는 함수를 직접 구현해 사용해주세요.")
    )
    /**
     * The reducer runs inside setState, so it must be pure; Mavericks may invoke it more than once
     * when validating.
     */
    fun updateEvent(reducer: State.() -> State) = setState {
        reducer(this)
    }
}
