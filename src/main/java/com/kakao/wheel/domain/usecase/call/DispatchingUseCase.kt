package com.kakao.wheel.domain.usecase.call

import app.usecase2.GetCallFromServerUseCase
import com.kakao.wheel.domain.model.api.WheelCall
import io.reactivex.Single
import kotlinx.coroutines.rx2.rxSingle

/**
 * Looks up a call's current state on the server for the background alarms (dispatch delay,
 * driver waiting), which work on Rx. The request runs when the Single is subscribed, and its
 * failure reaches the subscriber's error callback.
 */
class DispatchingUseCase(
    private val getCallFromServer: GetCallFromServerUseCase
) {
    operator fun invoke(callId: String): Single<WheelCall> = rxSingle {
        getCallFromServer(callId)
    }
}
