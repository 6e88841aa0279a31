package com.kakao.wheel.presentation.fragment

import app.wheel.message.PresetAdapter

/**
 * 메시지 어댑터의 submitList 호출을 위한 클래스형입니다.
 */
internal class SubmitListReference(
    private val receiver: PresetAdapter,
) : (List<String>?) -> Unit {

    override fun invoke(value: List<String>?) {
        // A null list is forwarded as is to submitList.
        receiver.submitList(value)
    }
}
