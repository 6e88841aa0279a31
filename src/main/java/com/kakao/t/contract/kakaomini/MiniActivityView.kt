package com.kakao.t.contract.kakaomini

import io.reactivex.Observable

/**
 * The speaker settings screen: each stream emits when its button is pressed.
 */
interface MiniActivityView {
    fun set(): Observable<Unit>

    fun delete(): Observable<Unit>
}
