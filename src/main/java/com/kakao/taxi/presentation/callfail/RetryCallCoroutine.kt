/*
 * Retries a failed taxi call through TaxiCallRepository and posts the resulting call to the
 * model's _statusChanged. Any failure other than coroutine cancellation goes back to the model as
 * debt collection, error reporting or closing the progress dialog.
 */
package com.kakao.taxi.presentation.callfail

import com.kakao.t.library.core.util.exception.GatewayException
import com.kakao.taxi.TaxiPlugin
import com.kakao.taxi.model.CallOption
import com.kakao.taxi.model.TaxiCall
import com.kakao.taxi.model.addRideItem
import kotlin.coroutines.cancellation.CancellationException
import app.retry.TaxiCallRepository

class RetryCallCoroutine(val option: CallOption, val call: TaxiCall, val model: CallDispatchingFailViewModel) {
    suspend fun execute() {
        runCatching {
            // For a biz group not paying by personal_card, the biz password is fetched and written
            // into option before the retry request is sent.
            if (option.bizGroup != null &&
                option.bizPayType != "personal_card"
            ) {
                option.bizPassword = TaxiCallRepository.getBizPassWord()
            }
            val requestRetryCall = TaxiCallRepository.requestRetryCall(call.id, option)
            // An empty id skips posting entirely, and a null lookup on the next line ends the
            // block without raising an error.
            if (requestRetryCall.id.isNotEmpty()) {
                val getCallForRetryCalling = model.getCallUseCase.getCall(requestRetryCall.id) ?: return@runCatching
                getCallForRetryCalling.addRideItem(call.rideItem)
                model._statusChanged.postValue(getCallForRetryCalling)
            }
        }.onFailure { throwable ->
            // 코루틴 취소는 그대로 전파한다.
            if (throwable is CancellationException) throw throwable
            when (throwable) {
                is GatewayException -> {
                    // For code 4020 the first collectDebts callback logs the option and relaunches
                    // with referrer app_taxi_home, and the second closes the progress dialog.
                    if (throwable.code == 4020) {
                        TaxiPlugin.pluginContext.userApi.collectDebts({
                            model._callEventLog.postValue(option)
                            option.referrer = "app_taxi_home"
                            model.launchCall(option, call)
                        }, {
                            model._showProgressDialog.postValue(false)
                        })
                    } else {
                        model._callErrorOccurred.postValue(throwable)
                    }
                }
                is TaxiCallRepository.BizPassWordMissingException -> model._showProgressDialog.postValue(false)
                else -> model._callErrorOccurred.postValue(throwable)
            }
        }
    }
}
