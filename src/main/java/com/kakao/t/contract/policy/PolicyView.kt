package com.kakao.t.contract.policy

import com.kakao.t.library.user.data.model.remote.Agreement
import io.reactivex.Observable

/**
 * The policy list screen: [viewPolicy] emits each policy the user taps.
 */
interface PolicyView {
    fun viewPolicy(): Observable<Agreement>
}
