/*
 * Property delegate that cancels the old Job whenever a different Job or null is assigned;
 * assigning the same Job again leaves it running.
 */
package com.kakao.taxi.ui.home

import kotlin.properties.ObservableProperty
import kotlin.reflect.KProperty
import kotlinx.coroutines.Job

private class PreviousJobCancellingProperty(initialValue: Job?) :
    ObservableProperty<Job?>(initialValue) {
    override fun afterChange(property: KProperty<*>, oldValue: Job?, newValue: Job?) {
        if (oldValue != newValue) {
            oldValue?.cancel()
        }
    }
}
