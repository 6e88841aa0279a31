package com.kakao.t.common.util.rx.ext

import io.reactivex.Completable
import io.reactivex.Observable

/**
 * Completes on the first item of the stream (or when the stream itself completes) and drops the
 * item's value.
 */
fun <T : Any> Observable<T>.oneShot(): Completable = take(1).ignoreElements()
