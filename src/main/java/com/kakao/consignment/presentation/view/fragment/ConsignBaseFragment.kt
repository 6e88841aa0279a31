/*
 * Base fragment for Mavericks views. Subclasses must implement invalidate, and can use onEvent to
 * handle a one-shot Async result and then remove it from state.
 */
package com.kakao.consignment.presentation.view.fragment

import androidx.fragment.app.Fragment
import com.airbnb.mvrx.Async
import com.airbnb.mvrx.MavericksState
import com.airbnb.mvrx.MavericksView
import com.kakao.consignment.presentation.viewmodel.BaseStateViewModel
import kotlin.reflect.KProperty1

abstract class ConsignBaseFragment : Fragment(), MavericksView {

  @Deprecated(
    "onEvent 내부에서 발생한 reflection 이슈를 땜빵하기위해 유지중인 함수입니다. 삭제될 예정이니 더이상 사용하지 말아주세요.",
    replaceWith = ReplaceWith("onAsync와 viewModel에 state를 지우는 함수를 직접 구현해 사용해주세요.")
  )
  fun <State : MavericksState, Property> BaseStateViewModel<State>.onEvent(
    prop1: KProperty1<State, Async<Property>>,
    propertyRemover: (State) -> State,
    onFail: (suspend (Throwable) -> Unit)? = null,
    onSuccess: suspend (Property) -> Unit
  ) {
    onAsync(prop1, onFail = onFail) {
      onSuccess(it)
      // This runs only after onSuccess returns, so the event is cleared after it is handled. On
      // failure only onFail runs, and the property stays in state.
      updateEvent(propertyRemover)
    }
  }

  abstract override fun invalidate()

}
