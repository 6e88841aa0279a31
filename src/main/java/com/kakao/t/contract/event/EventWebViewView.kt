package com.kakao.t.contract.event

import io.reactivex.Completable

/**
 * The event web view screen: each stream completes when its button is pressed.
 */
interface EventWebViewView {
    fun close(): Completable

    fun neverShowAgain(): Completable
}
