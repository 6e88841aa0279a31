/*
 * Handles an opened dispatch notification. syncCall loads the last call for the id through the use
 * case, logs an analytics event for delayed-dispatch types, and publishes the call paired with its
 * type as goToPageWithCall. Without an id it only runs an empty block into finishActivity. The
 * companion factory takes the use case from Koin.
 */
package com.kakao.consignment.presentation.viewmodel

import app.consignment.analytics.addNewTiaraEvent
import analytics2.AnalyticsEvent
import com.airbnb.mvrx.MavericksViewModelFactory
import com.airbnb.mvrx.ViewModelContext
import app.consignment.config.ConsignKoinHolder
import app.dispatch.DispatchNotiType
import app.call.usecase.GetLastCallFromRoot

class NotificationHandleViewModel(
  initialState: NotificationHandleState,
  private val getCallUseCase: GetLastCallFromRoot
) : BaseStateViewModel<NotificationHandleState>(initialState) {

  private fun logTiaraEvent(newTiaraType: DispatchNotiType?) {
    newTiaraType ?: return
    // Only the three delayed types log, each sending its number string as the type property; for
    // example, DispatchDelayed2 gives "2".
    when (newTiaraType) {
      DispatchNotiType.DispatchDelayed1,
      DispatchNotiType.DispatchDelayed2,
      DispatchNotiType.DispatchDelayed3 -> {
        val delayedTypeString = when (newTiaraType) {
          DispatchNotiType.DispatchDelayed1 -> "1"
          DispatchNotiType.DispatchDelayed2 -> "2"
          DispatchNotiType.DispatchDelayed3 -> "3"
          else -> "4"
        }
        val metaMap = mapOf("type" to delayedTypeString)
        addNewTiaraEvent(
          AnalyticsEvent.TiaraEvent(
            name = "탁송_접수중_배정지연_푸시_선택",
            customBoolPropMap = metaMap
          )
        )
      }
      else -> return
    }
  }

  fun syncCall(callId: String?, notiType: DispatchNotiType?) {
    callId ?: run {
      // The empty suspend block still moves finishActivity through its async states.
      suspend { }.execute { async -> copy(finishActivity = async) }
      return
    }

    suspend {
      val lastCall = getCallUseCase(callId)
      // Logging runs only after the call loads, so a failed load logs nothing.
      logTiaraEvent(notiType)
      lastCall to notiType
    }.execute { async ->
      copy(goToPageWithCall = async)
    }
  }

  companion object : MavericksViewModelFactory<NotificationHandleViewModel, NotificationHandleState> {
    override fun create(
      viewModelContext: ViewModelContext,
      state: NotificationHandleState
    ): NotificationHandleViewModel {
      return NotificationHandleViewModel(
        initialState = state,
        getCallUseCase = ConsignKoinHolder.consignKoinInstance.koin.get()
      )
    }
  }
}
