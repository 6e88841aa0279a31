package com.kakao.taxi.ui.home

import kotlin.properties.ObservableProperty
import kotlin.reflect.KProperty
import kotlinx.coroutines.Job

/**
 * Cancels the previous Job when a different one is assigned.
 */
private class JobSwapCancelProperty(initialValue: Job?) :
    ObservableProperty<Job?>(initialValue) {
    override fun afterChange(property: KProperty<*>, oldValue: Job?, newValue: Job?) {
        // Equality check means reassigning the same Job never cancels it, while assigning null
        // does.
        if (oldValue != newValue) { oldValue?.cancel() }
    }
}
