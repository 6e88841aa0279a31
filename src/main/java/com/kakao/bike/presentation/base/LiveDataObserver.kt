/*
 * Adapts a Kotlin lambda to a LiveData Observer, forwarding each value.
 */
package com.kakao.bike.presentation.base

import androidx.lifecycle.Observer

internal class LiveDataObserver<T>(private val callback: (T) -> Unit) : Observer<T> {

    override fun onChanged(t: T) {
        callback(t)
    }
}
