/*
 * Job property delegate that cancels the replaced job on each reassignment.
 */
package com.kakao.consignment.presentation.viewmodel

import kotlinx.coroutines.Job
import kotlin.properties.ObservableProperty
import kotlin.reflect.KProperty

internal class JobCancelingProperty(initialValue: Job?) : ObservableProperty<Job?>(initialValue) {
    override fun afterChange(property: KProperty<*>, oldValue: Job?, newValue: Job?) {
        // Reassigning the same job leaves it running, and a null old value cancels nothing.
        if (oldValue != newValue) oldValue?.cancel()
    }
}
