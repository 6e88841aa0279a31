package com.kakao.splyt.extension

import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LiveData
import androidx.lifecycle.Observer

/**
 * Observes this LiveData for as long as [owner] is alive, handing each value (null included) to
 * [block].
 */
fun <T> LiveData<T>.observe(owner: LifecycleOwner, block: (T?) -> Unit) {
    observe(owner, Observer { block(it) })
}
