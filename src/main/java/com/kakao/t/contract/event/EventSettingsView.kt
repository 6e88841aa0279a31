package com.kakao.t.contract.event

import io.reactivex.Observable

/**
 * The event settings screen: each stream emits the state the user switched a setting to.
 */
interface EventSettingsView {
    fun notification(): Observable<Boolean>

    fun marketingUsage(): Observable<Boolean>
}
