package com.kakao.t.mvp.bizchallenge

import io.reactivex.Completable
import io.reactivex.Observable

/**
 * The business PIN screen: key presses, the cancel button, requests to clear the entered PIN,
 * and the confirmation of a locked/invalid-account dialog.
 */
interface BizChallengeView {
    fun buttonClick(): Observable<PinKey>

    fun cancel(): Completable

    fun clear(): Observable<Unit>

    fun confirmLocked(): Completable
}
