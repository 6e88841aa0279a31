/*
 * Stand-in for the ad SDK's observable boolean (com.kakao.adfit.util.ObservableFlag), outside code
 * that no registry serves; only the members the SDK sources in the tree use. It is a property
 * delegate that calls the listener when the value really changes.
 */
package com.kakao.adfit.util

import kotlin.properties.ReadWriteProperty
import kotlin.reflect.KProperty

class ObservableFlag(
    initialValue: Boolean,
    private val onChanged: (Boolean) -> Unit
) : ReadWriteProperty<Any?, Boolean> {

    var value: Boolean = initialValue
        set(newValue) {
            if (field != newValue) {
                field = newValue
                onChanged(newValue)
            }
        }

    override fun getValue(thisRef: Any?, property: KProperty<*>): Boolean = value

    override fun setValue(thisRef: Any?, property: KProperty<*>, value: Boolean) {
        this.value = value
    }
}
