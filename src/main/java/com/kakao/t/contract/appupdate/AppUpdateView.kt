package com.kakao.t.contract.appupdate

import io.reactivex.Completable
import io.reactivex.Observable

/**
 * The app update screen: [update] emits on each press of the update button; [later] completes
 * on the first press of the later button.
 */
interface AppUpdateView {
    fun update(): Observable<Unit>

    fun later(): Completable
}
