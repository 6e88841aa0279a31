package com.kakao.taxi.ui

import com.kakao.taxi.model.CallOption

/**
 * 전달받은 호출 옵션에 대해 아무런 동작을 하지 않음
 */
internal object NoOpCallOptionConsumer : (CallOption?) -> Unit {

    /**
     * Accepts null as well and ignores every option.
     */
    override fun invoke(option: CallOption?) {

    }
}
