/*
 * Forwards each CallInfo emitted by the observed LiveData to the fragment's onCallInfoChanged,
 * unchanged and unfiltered.
 */
package com.kakao.wheel.presentation.fragment

import androidx.lifecycle.Observer
import com.kakao.wheel.domain.model.api.CallInfo

/**
 * 변경된 CallInfo를 프래그먼트에 전달하는 Observer입니다.
 */
internal class CallInfoObserver(
    private val fragment: PostDispatchFragment,
) : Observer<CallInfo> {

    override fun onChanged(callInfo: CallInfo) {
        fragment.onCallInfoChanged(callInfo)
    }
}
