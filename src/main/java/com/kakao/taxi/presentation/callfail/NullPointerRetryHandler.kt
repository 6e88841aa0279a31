package com.kakao.taxi.presentation.callfail

import com.kakao.taxi.model.CallOption
import com.kakao.taxi.model.TaxiCall

/**
 * NullPointerException 발생 시, 아직 재시도하지 않았다면 호출을 다시 시도하고 진행 다이얼로그를 닫는다.
 */
class NullPointerRetryHandler(private val alreadyRetried: Boolean, private val model: CallDispatchingFailViewModel, private val option: CallOption, private val call: TaxiCall) : (Throwable?) -> Unit {
    /**
     * Other throwables and null are ignored. alreadyRetried is fixed at construction, so this
     * handler relaunches at most once.
     */
    override fun invoke(e: Throwable?) {
        if (e is NullPointerException) {
            if (!alreadyRetried) model.launchCall(option, call)
            model._showProgressDialog.postValue(false)
        }
    }
}
